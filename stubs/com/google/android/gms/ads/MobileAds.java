// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
// There is no ad network behind it, so every load reports that no ad was filled.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: reports at once that initialization is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs inside this call; the library calls it after its asynchronous
        // start-up.
        listener.onInitializationComplete();
    }
}
