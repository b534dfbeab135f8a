// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
