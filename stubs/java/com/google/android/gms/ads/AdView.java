// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: an empty FrameLayout whose load always fails, reported later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (AdView.this.adListener != null) {
                    AdView.this.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
            }
        });
    }
}
