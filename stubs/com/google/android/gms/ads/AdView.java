// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
// A banner stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing; the SDK fetches a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
