// Stand-in for Google Mobile Ads (no usable version is served): blank ads at once, no network, no content.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {

        /**
         * Discards the IDs, unlike the SDK.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
