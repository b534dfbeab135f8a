/*
 * Screen where the user picks a multiplication test type from six tappable rows. onCreate sets the
 * layout, loads a banner ad, sets up the toolbar and binds the rows, in that order, since the
 * lookups need the layout inflated first. Four preset rows start a practice test from table 2 up
 * to 10, 20, 50 or 100, passing the range as intent extras. The other two rows open screens for
 * choosing a single table or a custom range.
 */
package com.obnenix.mathtables.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.obnenix.mathtablesbook.R;

import app.util.AdController;

public class TablesTestTypeActivity extends AppBaseActivity implements View.OnClickListener {

    RelativeLayout easyLayout;
    RelativeLayout mediumLayout;
    RelativeLayout hardLayout;
    RelativeLayout veryHardLayout;
    RelativeLayout customLayout;
    RelativeLayout onlyOneLayout;

    AdController adHelper;

    /**
     * Looks up the banner view, so it must run after setContentView, or findViewById returns null.
     */
    private void initAdView() {
        adHelper = new AdController(this, null);
        AdView adView = (AdView) findViewById(R.id.adView);
        adHelper.loadBanner(adView);
    }
    /**
     * Every row sends its clicks to this activity's onClick. A layout without one of these ids
     * would make findViewById return null and the setOnClickListener call throw.
     */
    private void bindTestTypeViews() {

        easyLayout=(RelativeLayout)findViewById(R.id.rLayoutEasyTest);
        easyLayout.setOnClickListener(this);

        mediumLayout=(RelativeLayout)findViewById(R.id.rLayoutMediumTest);
        mediumLayout.setOnClickListener(this);

        hardLayout=(RelativeLayout)findViewById(R.id.rLayoutHardTest);
        hardLayout.setOnClickListener(this);

        veryHardLayout=(RelativeLayout)findViewById(R.id.rLayoutVeryHardTest);
        veryHardLayout.setOnClickListener(this);

        customLayout=(RelativeLayout)findViewById(R.id.rLayoutCustom);
        customLayout.setOnClickListener(this);

        onlyOneLayout=(RelativeLayout)findViewById(R.id.rLayoutOnlyOneTable);
        onlyOneLayout.setOnClickListener(this);

    }


    private void openOneTableSelection() {
        Intent intent = new Intent(TablesTestTypeActivity.this, OneTableSelectionActivity.class);
        startActivity(intent);
    }

    /**
     * Both bounds travel as int extras under the keys from_table and to_table; the practice screen
     * must read the same keys.
     */
    private void startPracticeTest(int fromTable, int toTable) {
        Intent intent = new Intent(TablesTestTypeActivity.this, TablesPracticeTestActivity.class);
        intent.putExtra("from_table", fromTable);
        intent.putExtra("to_table", toTable);
        startActivity(intent);
    }

    private void openCustomRange() {
        Intent intent = new Intent(TablesTestTypeActivity.this, CustomTableRangeSelectionActivity.class);
        startActivity(intent);
    }


    /**
     * Makes the layout's toolbar the support action bar and turns on its Up arrow, which reports
     * android.R.id.home to onOptionsItemSelected.
     */
    @Override
    protected void setupToolbar() {
        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle("Select the Test");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Up finishes this screen, which returns to whatever activity launched it.
            case android.R.id.home:
                // Handle the Up button click
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        int toTableNum;
        // Dispatches on the tapped row's id; for example, the hard row runs startPracticeTest(2,
        // 50). The lower bound is 2 for all four presets.
        switch (v.getId()) {
            case R.id.rLayoutEasyTest: {
                 toTableNum = 10;
                startPracticeTest(2,toTableNum);
                break;
            }
            case R.id.rLayoutMediumTest: {
            toTableNum = 20;
                startPracticeTest(2,toTableNum);
                break;
            }
            case R.id.rLayoutHardTest: {
                toTableNum = 50;
                startPracticeTest(2,toTableNum);
                break;
            }
            case R.id.rLayoutVeryHardTest: {
                toTableNum = 100;
                startPracticeTest(2,toTableNum);
                break;
            }case R.id.rLayoutOnlyOneTable: {
                openOneTableSelection();
                break;
            }
            case R.id.rLayoutCustom: {
                openCustomRange();
                break;
            }
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initAdView and bindTestTypeViews, because both look up views in this
        // layout.
        setContentView(R.layout.activity_tables_test_type);
        initAdView();

        setupToolbar();
        bindTestTypeViews();
    }
}
