/*
 * Hosts the main menu. onCreate loads a banner ad, puts a MenuFragment into the base frame layout,
 * hides the toolbar and starts loading a native ad. The loaded native ad is kept in a field and
 * passed to the exit dialog, which takes the place of the normal back action. The ad is destroyed
 * together with the activity. Until the load callback fires, the field is null, so the dialog can
 * receive null.
 */
package com.obnenix.mathtables.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.mathtablesbook.R;

import app.dialog.AppExitDialog;
import app.ui.MenuFragment;
import app.util.AdController;

public class MainMenuActivity extends AppBaseActivity {

    FragmentManager fragmentManager;
    AdController adController;
    NativeAd nativeAd;


    private void loadBannerAd() {
        // No callback is passed here, because this controller is used only to load the banner.
        adController = new AdController(this, null);
        AdView mAdView = findViewById(R.id.adView);
        adController.loadBanner(mAdView);
    }

    private void showMainFragment() {
        MenuFragment frag = new MenuFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.baseFrameLayout, frag);
        ft.commit();
    }

    private void loadNativeAd() {
        // The ad SDK is initialised with an empty completion listener. The native ad request is
        // sent right away, without waiting for initialisation to finish.
        MobileAds.initialize(this, initializationStatus -> {});
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_advanced_id));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
        // Each loaded ad replaces the field. The listener overrides above only call the base
        // class, so a failed load leaves nativeAd as it was.
        builder.forNativeAd(ad -> nativeAd = ad);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void showExitDialog() {
        Dialog d = new AppExitDialog(this, nativeAd);
        d.show();
        // The window is sized after show(), stretching the dialog to full width while its height
        // wraps its content.
        d.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_layout);
        // The layout must be set first, because the banner lookup and the fragment container
        // depend on it. setupToolbar must also run before getSupportActionBar() is used below.
        loadBannerAd();
        showMainFragment();
        setupToolbar();
        // These calls run after setupToolbar, and this class's override of it hides the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Math Tables");
        loadNativeAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // nativeAd stays null when no ad has loaded, so destroy is called only on an ad that
        // actually arrived.
        if (nativeAd != null) nativeAd.destroy();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this activity directly; the exit dialog is shown instead.
        showExitDialog();
    }
}
