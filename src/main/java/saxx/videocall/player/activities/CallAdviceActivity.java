/*
 * Lists titles read from DBhelper in a RecyclerView and, on a tap, shows a three-second loader,
 * then maybe an interstitial ad, before opening AdvicedetailActivity for the tapped row. The
 * Display_ad_type preference picks the network: "0" loads a Facebook interstitial in onCreate and
 * can fall back to AdMob when that load fails, while "1" and "2" load AdMob directly. The fields
 * pos and iserror are shared by the click path, the ad callbacks and gonext. Closing an ad leads
 * back into gonext, which can also preload the next ad before navigating. Back opens a full-screen
 * exit dialog when Q_link is set.
 */
package saxx.videocall.player.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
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
import java.util.Objects;

import saxx.videocall.player.COmmon.DBhelper;
import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.Mybannerads;
import saxx.videocall.player.COmmon.NetworkConfige;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.COmmon.RecyclerItemClickListener;
import saxx.videocall.player.R;
import saxx.videocall.player.adapters.Calladapter;
import saxx.videocall.player.models.RadioModel;

public class CallAdviceActivity extends AppCompatActivity {
    private Context context;
    private NetworkConfige networkConfige;
    private PreferenceUtility preferenceUtility;

    private DialogProgress launchDialog;
    private DBhelper dBhelper;
    /**
     * Index of the most recent tap, set before the loader starts and read by gonext, possibly
     * after an ad is dismissed, to pick the callist entry.
     */
    private int pos;
    private RecyclerView recyclerView;
    private LinearLayout adsbottom;

    private boolean isclkbtn = false;

    /**
     * Replaced in onCreate by the rows from dBhelper.gettitlename(), and the same list goes to the
     * adapter, so a tapped position indexes it directly.
     */
    private ArrayList<RadioModel> callist = new ArrayList<>();
    private Mybannerads mybannerads;

    AdRequest adRequest;
    /**
     * Stays null unless loadadmob ran with a non-empty Gfs_2.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    InterstitialAd interstitialAdfb;
    private InterstitialAdListener interstitialAdListener;

    /**
     * Set when the Facebook load fails with Gfs_4 "0" so the next tap shows AdMob instead; cleared
     * on each new Facebook load and when the AdMob fallback is shown.
     */
    public boolean iserror = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_advice);

        context = this;
        networkConfige = new NetworkConfige(context);
        preferenceUtility = new PreferenceUtility(context);
        launchDialog = new DialogProgress(context);
        mybannerads = new Mybannerads(context);

        dBhelper = new DBhelper(context);

        adsbottom = findViewById(R.id.advbottom);
        new Mybannerads(CallAdviceActivity.this).adbanner(adsbottom, "admob");

        recyclerView = findViewById(R.id.relmylist);

        // Facebook is used only for display type "0" with a non-empty Fb_inr. Otherwise
        // interstitialAdfb stays null and showinterstitialfb goes straight to gonext.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") && !preferenceUtility.getFb_inr().equalsIgnoreCase("")) {
            interstitialAdfb = new InterstitialAd(this, preferenceUtility.getFb_inr());
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only a Gfs_4 value of "0" enables the fallback, and loadadmob is called here
                    // so the AdMob ad can be loading before the next tap reaches btnclk.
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Navigation waits for the user to close the ad, so gonext runs on dismissal
                    // rather than when show() is called.
                    gonext();
                }
            };
            loadfbinr();
        }

        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            loadadmob();
        }

        callist = dBhelper.gettitlename();

        // The position is saved before the delay because the loader's Runnable fires three seconds
        // later and reaches pos through btnclk and gonext.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pos = position;
                isclkbtn = true;
                showloader();
            }
        }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        Calladapter adapter = new Calladapter(context, callist);
        recyclerView.setAdapter(adapter);
    }

    public void showloader() {
        // A new dialog is made per tap; the Handler posts to the looper of the calling thread, and
        // after 3000 ms the dialog is hidden before btnclk decides on an ad.
        final DialogProgress dialogProgress = new DialogProgress(this);
        dialogProgress.showLoadingDialog();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //cancel the dialog
                dialogProgress.hideLoadingDialog();
                btnclk();
            }
        }, 3000);
    }

    /**
     * Does nothing when Gfs_2 is empty, leaving mInterstitialAd null so showadmobinterstitial
     * navigates directly. It is called from onCreate and from the Facebook error callback.
     */
    public void loadadmob() {
        if (!preferenceUtility.getGfs_2().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceUtility.getGfs_2());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the AdMob ad leads to the same navigation as the Facebook dismissal.
                    gonext();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load is not retried here; isLoaded stays false, so
                    // showadmobinterstitial navigates directly on the next tap.
                    super.onAdFailedToLoad(loadAdError);
                }
            });
            loadInterstitialAd();
        }
    }

    /**
     * Display type "0" uses Facebook, or AdMob after a Facebook failure. Types "1" and "2" use
     * AdMob. Any other value goes straight to gonext.
     */
    public void btnclk() {
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            // With iserror set but Gfs_4 empty, this branch is skipped and the tap continues into
            // neither network.
            if (iserror && !preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                    // Clearing the flag before showing AdMob sends the following tap back to the
                    // Facebook branch.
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
        // Skips the request when no Facebook ad object exists or one is already loaded; clearing
        // iserror first means only a failure of this request sets it again.
        if (interstitialAdfb != null && !interstitialAdfb.isAdLoaded()) {
            iserror = false;
            interstitialAdfb.loadAd(
                    interstitialAdfb.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

    public void loadInterstitialAd() {
        // Nothing is sent while a request is in flight or an ad is already waiting, so repeated
        // calls from gonext do not stack loads.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showinterstitialfb() {
        // Falling back to gonext means a missing or unfinished ad does not block navigation.
        if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.show();
        } else {
            gonext();
        }
    }

    private void showadmobinterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            gonext();
        }
    }


    @Override
    public void onBackPressed() {
        if (!preferenceUtility.getQ_link().equalsIgnoreCase("")) {
            exitdialog();
        } else {
            super.onBackPressed();
        }
    }

    public void gonext() {
        // With Ad_fail "0", the next interstitial for the active network is requested before
        // leaving, so a tap after returning can show one; the load methods ignore an ad that is
        // already loaded or loading.
        if (preferenceUtility.getAd_fail().equalsIgnoreCase("0")) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadfbinr();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
                loadInterstitialAd();
            }
        }
        Intent intent = new Intent(context, AdvicedetailActivity.class);
        intent.putExtra("pos", pos);
        // nameid comes from the tapped row, while pos is passed as the raw list index.
        intent.putExtra("nameid", callist.get(pos).getTitleid());
        startActivity(intent);
    }

    private void exitdialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the dialog closes only through btn_yes, which also finishes the
        // activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogque);

        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);
        CardView card_click = dialog.findViewById(R.id.card_click);
        ImageView img_qu = dialog.findViewById(R.id.img_qu);

        img_qu.setImageDrawable(getResources().getDrawable(R.drawable.q3));

        card_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(getResources().getColor(R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                // The custom tab intent is bound to this browser package, and Q_link is read again
                // on each click so the current preference value is used.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(CallAdviceActivity.this, Uri.parse(preferenceUtility.getQ_link()));
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
