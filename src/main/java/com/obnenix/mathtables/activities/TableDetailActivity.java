/*
 * Shows one multiplication table. The table number is read from the launching intent and placed in
 * the arguments of a TableDetailFragment, which replaces the contents of baseFrameLayout, and a
 * tables-practice event is logged.
 */
package com.obnenix.mathtables.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsLogger;
import app.ui.TableDetailFragment;
import app.ui.TableSelectionFragment;

import com.obnenix.mathtablesbook.R;

import app.util.ExtraKeys;

/**
 * Table detail Screen
 */
public class TableDetailActivity extends AppBaseActivity {

    /**
     * Stays 0 when the intent has no extras or no table-number entry.
     */
    int tableNumber;

    private void readTableNumber() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tableNumber = extras.getInt(ExtraKeys.EXTRA_TABLE_NUMBER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_detail_activity_layout);

        // Must run before showTableFragment, which copies tableNumber into the fragment's
        // arguments.
        readTableNumber();

        setupToolbar();
        getSupportActionBar().setTitle("Tables");

        showTableFragment();

        logTablesPractice();
    }

    private void showTableFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment tableDetailFragment = new TableDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ExtraKeys.EXTRA_TABLE_NUMBER, tableNumber);
        tableDetailFragment.setArguments(bundle);

        // Tagged with TableSelectionFragment's simple name, so a lookup by that tag finds this
        // detail fragment.
        fragmentTransaction.replace(R.id.baseFrameLayout,
                tableDetailFragment,
                TableSelectionFragment.class.getSimpleName());

        fragmentTransaction.commit();
    }

    private void logTablesPractice() {

        AnalyticsLogger.logEvent(this, AnalyticsAction.ACTION_TABLES_PRACTICE, null);
    }
}
