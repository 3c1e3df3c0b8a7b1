// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
// There is no ad network behind it, so every load reports that no ad was filled.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Builds an empty request; the library's Builder also takes keywords and extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
