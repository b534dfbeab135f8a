/*
 * Hosts the table picker: it loads a banner ad, titles the toolbar and places a
 * TableSelectionFragment into baseFrameLayout.
 */
package com.obnenix.mathtables.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.ui.TableSelectionFragment;

import com.google.android.gms.ads.AdView;
import com.obnenix.mathtablesbook.R;

import app.util.AdController;

public class TableSelectionActivity extends AppBaseActivity {

    AdController adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_activity_layout);

        setupAds();

        setupToolbar();
        getSupportActionBar().setTitle("Tables");

        showSelectionFragment();
    }

    private void setupAds() {

        // No callback is given, because this screen only loads a banner and never shows an
        // interstitial.
        adManager = new AdController(this, null);

        AdView adView = (AdView)findViewById(R.id.adView);
        adManager.loadBanner(adView);
    }

    private void showSelectionFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TableSelectionFragment tableSelectionFragment = new TableSelectionFragment();

        // Using replace rather than add leaves a single selection fragment in the container, even
        // if this runs again after the activity is recreated.
        fragmentTransaction.replace(R.id.baseFrameLayout,
                tableSelectionFragment,
                TableSelectionFragment.class.getSimpleName());

        fragmentTransaction.commit();
    }
}
