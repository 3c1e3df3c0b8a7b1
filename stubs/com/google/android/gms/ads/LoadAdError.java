// Stand-in for Google Mobile Ads, which no registry here serves: only what MainActivity calls.
// There is no ad network behind it, so every load reports that no ad was filled.
package com.google.android.gms.ads;

/**
 * Has no response info, unlike the library's LoadAdError.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
