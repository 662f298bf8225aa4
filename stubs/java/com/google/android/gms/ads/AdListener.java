// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (old API): a failed load calls onAdFailedToLoad(LoadAdError), which by default forwards its code to onAdFailedToLoad(int).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }
}
