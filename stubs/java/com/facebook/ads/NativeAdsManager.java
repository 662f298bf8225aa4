// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAdsManager: loadAds always fails, reported later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    /**
     * All three arguments are ignored here, while the SDK requests up to numAdsRequested ads for
     * the placement.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (NativeAdsManager.this.listener != null) {
                    NativeAdsManager.this.listener.onAdError(new AdError(1001, "No fill"));
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
