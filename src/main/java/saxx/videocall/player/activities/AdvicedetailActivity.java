/*
 * Shows a list of description rows read from the database for the name id passed in the intent.
 * Tapping a row shows a loading dialog for three seconds, then tries to show a full-screen ad
 * before opening DescyActivity with that row's text. The stored display type picks the ad network:
 * "0" uses Facebook, with an AdMob fallback when gfs_4 is "0"; "1" or "2" uses AdMob. Ad-close
 * callbacks and the no-ad-ready branches all end in gonext. gonext reads the shared pos field that
 * the row click sets.
 */
package saxx.videocall.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import saxx.videocall.player.COmmon.DBhelper;
import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.Mybannerads;
import saxx.videocall.player.COmmon.NetworkConfige;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.COmmon.RecyclerItemClickListener;
import saxx.videocall.player.R;
import saxx.videocall.player.adapters.detailCalladapter;
import saxx.videocall.player.models.RadioModel;

public class AdvicedetailActivity extends AppCompatActivity {
    private Context context;
    private LinearLayout adsbottom;
    private PreferenceUtility preferenceUtility;
    private DialogProgress launchDialog;
    private DBhelper dBhelper;
    private RecyclerView recyclerView;
    private Mybannerads mybannerads;
    /**
     * Index into seccallist. It comes first from the intent extra, then each tap overwrites it,
     * and gonext reads it after the ad delay.
     */
    private int pos;
    private String nameid;
    private ArrayList<RadioModel> seccallist = new ArrayList<>();
    private NetworkConfige networkConfige;
    InterstitialAd interstitialAdfb;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private boolean isclkbtn = false;
    private boolean isadmobfail = false;
    AdRequest adRequest;
    private InterstitialAdListener interstitialAdListener;
    /**
     * Set when the Facebook ad fails and the AdMob fallback starts loading, so that btnclk shows
     * AdMob instead. A new Facebook load attempt clears it, and so does showing the fallback.
     */
    public boolean iserror = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advicedetail);
        context = AdvicedetailActivity.this;
        networkConfige = new NetworkConfige(context);
        mybannerads = new Mybannerads(context);
        preferenceUtility = new PreferenceUtility(context);
        launchDialog = new DialogProgress(context);
        recyclerView = findViewById(R.id.recflist);
        dBhelper = new DBhelper(context);
        // With type "0" but an empty Facebook id, no ad object is built, so showinterstitialfb
        // finds it null and navigates straight away.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            if (!preferenceUtility.getFb_inr().equalsIgnoreCase("")) {
                interstitialAdfb = new InterstitialAd(this, preferenceUtility.getFb_inr());
                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the ad continues to the detail screen, so the user still reaches
                        // the tapped row.
                        gonext();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to the AdMob interstitial when the Facebook ad fails
                        if (!preferenceUtility.getGfs_4().equalsIgnoreCase("") && preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                            iserror = true;
                            loadadmob();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                loadfbinr();
            }
        }
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            loadadmob();
        }

        Bundle extras = getIntent().getExtras();
        // getExtras must return a bundle; starting this screen without extras throws here.
        pos = extras.getInt("pos");
        nameid = extras.getString("nameid");
        // The list must be filled before the adapter is built, and gonext indexes into it with
        // pos.
        seccallist = dBhelper.getdescriptions(nameid);
        adsbottom = findViewById(R.id.detbottom);
        mybannerads.adbanner(adsbottom, "admob");
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position replaces the intent value, so the later gonext opens the row
                // the user chose.
                pos = position;
                showloader();
            }
        }));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        detailCalladapter showAdapter = new detailCalladapter(context, seccallist);
        recyclerView.setAdapter(showAdapter);
    }

    /**
     * Each tap creates its own dialog and its own delayed callback, so two taps within three
     * seconds run btnclk twice.
     */
    public void showloader() {
        final DialogProgress dialogProgress = new DialogProgress(AdvicedetailActivity.this);
        dialogProgress.showLoadingDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogProgress.hideLoadingDialog();
                btnclk();
            }
        }, 3000);
    }

    /**
     * Does nothing when the gfs_3 unit id is empty, leaving mInterstitialAd null, so
     * showadmobinterstitial falls back to gonext.
     */
    public void loadadmob() {
        if (!preferenceUtility.getGfs_3().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceUtility.getGfs_3());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the AdMob ad navigates, the same as the Facebook dismiss callback.
                    gonext();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // No retry here; a failed load leaves the ad unloaded, and the next show
                    // attempt navigates without an ad.
                    super.onAdFailedToLoad(adError);
                }
            });

            loadInterstitialAd();
        }
    }

    /**
     * Example: type "0" with iserror false shows Facebook; type "2" shows AdMob; type "5" skips
     * ads and calls gonext directly.
     */
    public void btnclk() {
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            if (iserror && !preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                    iserror = false;
                    showadmobinterstitial();
                }
            } else {
                showinterstitialfb();
            }
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            showadmobinterstitial();
        } else {
            gonext();
        }

    }

    public void loadfbinr() {

        // A fresh load attempt clears the fallback flag, and the guard avoids reloading an ad that
        // is already waiting to be shown.
        if (interstitialAdfb != null && !interstitialAdfb.isAdLoaded()) {
            iserror = false;
            interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    public void loadInterstitialAd() {
        // Skips the request while one is loading or already loaded, so repeated gonext calls do
        // not stack duplicate requests.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showinterstitialfb() {

        // When no Facebook ad is loaded yet, the user navigates immediately instead of waiting.
        if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.show();

        } else {
            gonext();
        }
    }

    private void showadmobinterstitial() {
        // The same fallback as for Facebook: without a loaded ad, go straight to the detail
        // screen.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {
            gonext();
        }
    }

    public void gonext() {
        // Preloads the next ad only when getAd is "0", replacing the one just shown or skipped.
        if (preferenceUtility.getAd().equalsIgnoreCase("0")) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadfbinr();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
                loadInterstitialAd();
            }
        }
        Intent intent = new Intent(context, DescyActivity.class);
        intent.putExtra("pos", pos);
        // pos must be a valid index into seccallist; the selected row's text travels as "descry"
        // along with its position.
        intent.putExtra("descry", seccallist.get(pos).getFiledes());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
