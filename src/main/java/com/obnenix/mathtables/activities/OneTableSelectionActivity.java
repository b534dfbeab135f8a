/*
 * Asks for a single table number and starts TablesPracticeTestActivity with that number as both
 * from_table and to_table, which makes a one-table range. onCreate sets up the toolbar, then
 * bindViews makes this activity the submit button's listener. onClick checks the number, launches
 * the test and finishes this screen. The toolbar's up arrow finishes it as well.
 */
package com.obnenix.mathtables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obnenix.mathtablesbook.R;

public class OneTableSelectionActivity extends AppBaseActivity implements View.OnClickListener {
    EditText tableInput;
    Button submitButton;

    /**
     * Passing the same value twice, for example 7 and 7, gives a range of exactly one table.
     * Unlike the custom-range screen, equal bounds are expected here and never rejected.
     */
    private void startTest(int table) {
        Intent intent = new Intent(this, TablesPracticeTestActivity.class);
        intent.putExtra("from_table", table);
        intent.putExtra("to_table", table);
        startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle("Select Table Test");
    }

    public void bindViews() {
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        tableInput = findViewById(R.id.etFromTableValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_table_selection);
        setupToolbar();
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                String fromTableStr = tableInput.getText().toString();
                // Blank input shows a toast and keeps the screen open. So does text that parseInt
                // rejects, such as "abc" or a number beyond int range. Any integer, including zero
                // or a negative value, is passed on without a range check.
                if (!TextUtils.isEmpty(fromTableStr)) {
                    int table;
                    try {
                        table = Integer.parseInt(fromTableStr);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(this, "Please Enter The Table Number..", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    startTest(table);
                    finish();
                } else {
                    Toast toast = Toast.makeText(this, "Please Enter The Table Number..", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

        }
    }
}
