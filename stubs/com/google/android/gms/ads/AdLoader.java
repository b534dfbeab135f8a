// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
// loadAd hands the native-ad listener a blank NativeAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * Calls the listener at once with a blank ad; the SDK loads asynchronously and may fail.
     */
    public void loadAd(AdRequest adRequest) {
        if (nativeAdListener != null) {
            nativeAdListener.onNativeAdLoaded(new NativeAd());
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * Discards the listener, so no callbacks.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener);
        }
    }
}
