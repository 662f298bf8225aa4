// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAd (never filled: loads fail).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return null;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
