// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Never calls the listener, unlike the SDK.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
