/*
 * Holds one InterstitialAd at a time. loadInterstitial fills the field asynchronously,
 * showInterstitial uses it when present, and dismissal clears it, so each show needs a completed
 * load before it. Banners are only requested here. Showing needs the context to be an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obnenix.mathtablesbook.R;

/**
 * Loads and shows the interstitial, and loads banners. The callback runs once a shown interstitial
 * is closed, or at once when none is loaded, so callers move on only from it.
 */
public class AdController {

    public interface AdCallback {
        void onAdClosed();
    }

    private final Context context;
    private final AdCallback callback;
    /**
     * Null until a load succeeds, and null again after a failed load or a dismissal.
     */
    private InterstitialAd interstitialAd;

    public AdController(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadInterstitial() {
        InterstitialAd.load(context, context.getString(R.string.ad_interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before notifying, so the next showInterstitial calls the
                                // callback at once unless another load has finished.
                                interstitialAd = null;
                                notifyClosed();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            // The cast needs the context passed to the constructor to be an Activity; otherwise it
            // throws ClassCastException.
            interstitialAd.show((Activity) context);
        } else {
            // With nothing loaded, the callback runs synchronously inside this call.
            notifyClosed();
        }
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A null callback is allowed; then closing does nothing.
     */
    private void notifyClosed() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
