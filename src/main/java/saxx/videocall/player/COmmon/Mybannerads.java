package saxx.videocall.player.COmmon;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a screen's bottom slot.
 */
public class Mybannerads {
    private Context context;
    private PreferenceUtility preferenceUtility;

    public Mybannerads(Context context) {
        this.context = context;
        this.preferenceUtility = new PreferenceUtility(context);
    }

    /**
     * With type "admob" and a banner unit stored (banner_ad from the config), adds an AdMob
     * banner for that unit to linearLayout and loads it. Otherwise the layout is left as it is.
     */
    public void adbanner(LinearLayout linearLayout, String type) {
        if (type.equalsIgnoreCase("admob") && !this.preferenceUtility.getBannerads_id().equalsIgnoreCase("")) {
            AdView adView = new AdView(this.context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(this.preferenceUtility.getBannerads_id());
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
