// Stand-in for Google Mobile Ads' old com.google.android.gms.ads.InterstitialAd: a load always fails, reported later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is ignored here, while the library sends it with each request.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                InterstitialAd.this.loading = false;
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
