// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
// A blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    // A blank ad holds nothing to release.
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
