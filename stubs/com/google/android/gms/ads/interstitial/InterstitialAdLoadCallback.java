// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
// There is no ad network behind it, so every load reports that no ad was filled.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
