/*
 * Collects a from/to table range from two text fields and launches TablesPracticeTestActivity with
 * it as the from_table and to_table extras. onCreate installs the toolbar before bindViews makes
 * this activity the submit button's listener. onClick checks the input, starts the test and
 * finishes this form. The toolbar's up arrow also finishes the activity.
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

public class CustomTableRangeSelectionActivity extends AppBaseActivity implements View.OnClickListener {
    EditText fromTableInput;
    EditText toTableInput;
    Button submitButton;

    /**
     * Both bounds use the key names from_table and to_table, the same names the single-table
     * screen writes and PracticeTestResultsActivity reads when playing again.
     */
    private void startTest(int fromTable, int toTable) {
        Intent intent = new Intent(this, TablesPracticeTestActivity.class);
        intent.putExtra("from_table", fromTable);
        intent.putExtra("to_table", toTable);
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
        actionBar.setTitle("Custom Test");
    }

    public void bindViews() {
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        fromTableInput = findViewById(R.id.etFromTableValue);
        toTableInput = findViewById(R.id.etToTableValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_table_range_selection);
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
                String fromTableStr = fromTableInput.getText().toString();
                String toTableStr = toTableInput.getText().toString();
                // An empty field shows a toast. Non-numeric text, or a number outside int range,
                // fails parseInt and shows the same toast. A range is accepted only when from is
                // strictly less than to, so 3 to 7 starts a test, while 7 to 7 or 9 to 3 is
                // rejected with its own toast.
                if (!TextUtils.isEmpty(fromTableStr) && !TextUtils.isEmpty(toTableStr)) {
                    int fromTable;
                    int toTable;
                    try {
                        fromTable = Integer.parseInt(fromTableStr);
                        toTable = Integer.parseInt(toTableStr);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(this, "Please Enter Table Range..", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    if (fromTable >= toTable) {
                        Toast toast = Toast.makeText(this, "'To Table' Range should be grater than 'From Table'", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    startTest(fromTable, toTable);
                    // Finishing removes this form from the back stack, so leaving the test returns
                    // to the screen that opened the form.
                    finish();
                } else {
                    Toast toast = Toast.makeText(this, "Please Enter Table Range..", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
        }
    }
}
