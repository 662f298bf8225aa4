// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader (old API): a load always fails, reported later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AdLoader.this.loading = false;
                if (AdLoader.this.adListener != null) {
                    AdLoader.this.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        // maxNumberOfAds is ignored in this stub.
        loadAd(adRequest);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped here, while the library calls it with each loaded ad.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this.adListener);
        }
    }
}
