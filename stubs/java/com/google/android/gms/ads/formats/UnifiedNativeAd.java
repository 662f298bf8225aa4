// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd (never loaded: no instance is made).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
