// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
