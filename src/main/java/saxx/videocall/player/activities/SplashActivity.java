/*
 * Runs the launch sequence: onCreate goes fullscreen, prepares the database, stores the server URL
 * and calls tonext, which checks the network and starts the connection task. That task sends the
 * package name to the config endpoint, saves every returned field through PreferenceUtility and
 * copies video_ad into App_Unit. onPostExecute then picks a route by is_full: "0" loads an
 * interstitial chosen by display_ad_type and tries to show it after SPLASH_TIME_OUT, "2" loads and
 * shows an app-open ad, and any other value goes straight on. Ad callbacks and the show methods
 * share the isclkbtn flag, and each completed route ends in tonextact, which opens StartingScreen.
 */
package saxx.videocall.player.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import saxx.videocall.player.COmmon.BaseConfig;
import saxx.videocall.player.COmmon.DBhelper;
import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.NetworkConfige;
import saxx.videocall.player.COmmon.OkHttpClass;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.lock.Constant;

/**
 * Splash screen. It fetches the app config, stores it through PreferenceUtility, then uses is_full
 * and display_ad_type to pick an ad flow before moving on to StartingScreen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static so the background task can fill it and the main-thread code can read it. It holds the
     * saved video_ad value, and an empty string makes the is_full "2" route skip the app-open ad.
     */
    public static String App_Unit = "";
    Context context;
    private String packageName;
    private String serverUrl;
    private PreferenceUtility prefuninstall;
     DialogProgress dialogProgress;
     private NetworkConfige networkConn;

    NetworkConfige networkConfige;
     OkHttpClass okHttpClass;
    InterstitialAd interstitialAdfb;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAdListener interstitialAdListener;
    /**
     * Milliseconds between loadads starting an interstitial load and the attempt to show it, so
     * the ad has about five seconds to load.
     */
    private int SPLASH_TIME_OUT=5000;
    /**
     * Stays false until the timed show step runs. While it is false, the failure paths do not
     * navigate. tonextact sets it back to false.
     */
    private boolean isclkbtn=false;
    public boolean iserror=false;
    AdRequest adRequest;
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context=this;
        Constant.getData(getApplicationContext());



        SharedPreferences mPrefs = getSharedPreferences("ONOFF", MODE_PRIVATE);
        Boolean onoff = mPrefs.getBoolean("Check", false);

        // If createDataBase throws IOException, the trace is printed and startup carries on
        // without stopping.
        DBhelper dbHelper=new DBhelper(this);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        prefuninstall = new PreferenceUtility(context);
        networkConfige = new NetworkConfige(context);
        okHttpClass = new OkHttpClass(context);

        dialogProgress = new DialogProgress(this);

        packageName = getPackageName();
        serverUrl = NetworkConfige.baseUrl;
        // Stores the base URL before the config request, which reads the same serverUrl field.
        prefuninstall.setdecrypted(serverUrl);

                tonext();


    }

    private void tonext() {
        // With no network only a toast is shown. No retry is scheduled, so the splash stays on
        // screen.
        if (networkConfige.isNetwork()) {
            // The loading dialog stays up until one of the later paths hides it before navigating.
            dialogProgress.showLoadingDialog();
            new connection().execute();
        } else {

            Toast.makeText(this, "network is not available", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Builds a callback that shows the app-open ad as soon as it loads. A failed load, a failed
     * show or a dismissal each hides the dialog and calls tonextact. If anything here throws, the
     * exception is only printed.
     */
    private void loadAppOpenAd(){
        try {


            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {


                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    super.onAdLoaded(ad);

                    // The showed callback does nothing, so navigation waits until the user
                    // dismisses the ad.
                    ad.show(SplashActivity.this, new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            dialogProgress.hideLoadingDialog();
                            tonextact();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            dialogProgress.hideLoadingDialog();
                            tonextact();

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    dialogProgress.hideLoadingDialog();
                    Log.e("AdmobBeta", "Error- " + loadAdError.toString());
                    tonextact();
                }
            };

            AppOpenAd.load(
                    context, App_Unit, new AdRequest.Builder().build(),
                    1, loadCallback);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only starts loads; showing happens later in the timed runnable. Type "0" uses the Facebook
     * interstitial with fb_inr, types "1" and "2" use AdMob with interstitial_ad, and an empty id
     * or any other type loads nothing.
     */
    private void loadads() {
        if (prefuninstall.getDisplay_ad_type().equalsIgnoreCase("0"))
        {
            if (!prefuninstall.getFb_inr().equalsIgnoreCase(""))
            {
                interstitialAdfb = new InterstitialAd(this, prefuninstall.getFb_inr());

                 // Kept in a field because loadInterstitialAdFB attaches it to the load config, so
                 // it must be assigned before that call.
                 interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the ad is the normal way forward once a Facebook ad has been
                        // shown.
                        dialogProgress.hideLoadingDialog();
                        tonextact();
                    }

                    // Before the timed show step an error is ignored, and showinterstitialfb later
                    // navigates because no ad is loaded. After that step, this callback is what
                    // moves on.
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {

                            if (isclkbtn) {
                                tonextact();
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

                // Runs only after the ad object and listener exist, because loadInterstitialAdFB
                // uses both.
                loadInterstitialAdFB();

            }
        }

        if (prefuninstall.getDisplay_ad_type().equalsIgnoreCase("1") || prefuninstall.getDisplay_ad_type().equalsIgnoreCase("2")) {

            if (!prefuninstall.getInterstialads_id().equalsIgnoreCase("")) {
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                mInterstitialAd.setAdUnitId(prefuninstall.getInterstialads_id());
                mInterstitialAd.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {
                        // After a shown AdMob ad closes, this moves to the next screen.
                        super.onAdClosed();
                        dialogProgress.hideLoadingDialog();
                        tonextact();
                    }

                    // Load failures are not acted on here. showinterstitialadmob navigates when it
                    // finds no loaded ad.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });
                // Must follow the construction above, since loadInterstitialAd calls isLoading on
                // mInterstitialAd.
                loadInterstitialAd();
            }

        }
    }

    /**
     * Clears the flag, starts StartingScreen and finishes the splash so Back does not return to
     * it.
     */
    private void tonextact() {
        isclkbtn=false;
        Intent intent = new Intent(SplashActivity.this, StartingScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * If the AdMob ad has loaded, it is shown and navigation waits for onAdClosed. Otherwise it
     * navigates only when isclkbtn is true. Example: the load is still running at 5000 ms,
     * isclkbtn was just set true, so the dialog is hidden and StartingScreen opens.
     */
    private void showinterstitialadmob() {

        if (!prefuninstall.getInterstialads_id().equalsIgnoreCase("")) {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
            }
            else {
                if (isclkbtn) {
                    dialogProgress.hideLoadingDialog();
                    tonextact();
                }
            }
        } else {
            if (isclkbtn) {
                dialogProgress.hideLoadingDialog();
                tonextact();
            }
        }
    }

    /**
     * Works like showinterstitialadmob for the Facebook ad. A loaded ad is shown and
     * onInterstitialDismissed moves on. If no ad is loaded or fb_inr is empty, it navigates once
     * isclkbtn is true.
     */
    private void showinterstitialfb() {

        if (!prefuninstall.getFb_inr().equalsIgnoreCase("")) {

            if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.show();

            }
            else {

                if (isclkbtn) {
                    dialogProgress.hideLoadingDialog();
                    tonextact();
                }

            }

        }
        else {
            if (isclkbtn) {
                dialogProgress.hideLoadingDialog();
                tonextact();
            }
        }
    }





/**
 * doInBackground fetches and stores the config off the main thread. onPostExecute parses the same
 * response again on the main thread to choose the ad route.
 */
public class connection extends AsyncTask<Void, Void, Void> {

    /**
     * Shared between the two phases. Null or empty means the request gave nothing, and
     * onPostExecute then shows the "Something wrong" toast.
     */
    private String result = "";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The request carries a single key/value pair: BaseConfig.SPLA_KEY mapped to this app's
        // package name.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(BaseConfig.SPLA_KEY);
        values.add(packageName);
        result = okHttpClass.myOkResponse(serverUrl + BaseConfig.APPINFO, keys, values);
        if (result != null) {
            if (!result.equalsIgnoreCase("")) {
                // getString throws if a field is missing. The catch then skips the rest, so
                // setters already called keep their new values, later ones keep their old values,
                // and App_Unit is not updated.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equalsIgnoreCase("True")) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        prefuninstall.setMyresult(jsonArray.toString());
                        prefuninstall.setInterstialads_id(jsonObject.getString("interstitial_ad"));
                        prefuninstall.setBannerads_id(jsonObject.getString("banner_ad"));
                        prefuninstall.setVideo_code(jsonObject.getString("video_ad"));
                        // video_ad is saved through two setters. App_Unit is later read back
                        // through getvideo_ad.
                        prefuninstall.setvideo_ad(jsonObject.getString("video_ad"));
                        prefuninstall.setIs_visible(jsonObject.getString("is_visible"));
                        prefuninstall.setAds_id(jsonObject.getString("app_id"));
                        prefuninstall.setNativead(jsonObject.getString("native_id"));
                        prefuninstall.setDisplay_ad_type(jsonObject.getString("display_ad_type"));
                        prefuninstall.setpolicylink(jsonObject.getString("privacy_link"));
                        prefuninstall.setFb_inr(jsonObject.getString("fb_inr"));
                        prefuninstall.setFb_bnr(jsonObject.getString("fb_bnr"));
                        prefuninstall.setFb_ntv(jsonObject.getString("fb_ntv"));
                        prefuninstall.setFb_vdo(jsonObject.getString("fb_vdo"));
                        prefuninstall.setFb_ntvbnr(jsonObject.getString("native_banner_ad"));
                        prefuninstall.setIs_full(jsonObject.getString("is_full"));
                        prefuninstall.setIs_native(jsonObject.getString("is_native"));
                        prefuninstall.setIsbanner(jsonObject.getString("is_banner"));
                        prefuninstall.setIsntvbanner(jsonObject.getString("is_native_banner"));
                        prefuninstall.setQ_large_img(jsonObject.getString("q_large_img"));
                        prefuninstall.setQ_small_img(jsonObject.getString("q_small_img"));
                        prefuninstall.setQ_link(jsonObject.getString("q_link"));
                        prefuninstall.setZ_link(jsonObject.getString("z_link"));

                        prefuninstall.setGfs_4(jsonObject.getString("gfs_4"));
                        prefuninstall.setAfs2(jsonObject.getString("afs_2"));
                        prefuninstall.setGfs_2(jsonObject.getString("gfs_2"));
                        prefuninstall.setGfs_3(jsonObject.getString("gfs_3"));
                        prefuninstall.setAd(jsonObject.getString("ad"));
                        prefuninstall.setAd_fail(jsonObject.getString("ad_fail"));
                        prefuninstall.setAfs_3(jsonObject.getString("afs_3"));
                        prefuninstall.setAfs4(jsonObject.getString("afs_4"));

                        // Set only after every field above was read without error.
                        App_Unit = prefuninstall.getvideo_ad();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);


        // A null or empty result, or a parse failure, shows a toast and leaves the loading dialog
        // up with no navigation.
        if (result != null) {
            if (!result.equalsIgnoreCase("")) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    // If Success is not "True", nothing happens here: no navigation, and the
                    // dialog stays. A parse failure also shows the toast.
                    if (success.equalsIgnoreCase("True")) {

                        // Route "0": start loading now, and decide at the timeout whether to show
                        // an ad or move on.
                        if (prefuninstall.getIs_full().equalsIgnoreCase("0")) {
                            loadads();
                            // A Handler created here posts to the main thread, so the runnable can
                            // touch the dialog and start activities.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    dialogProgress.hideLoadingDialog();
                                    // Set before calling the show methods so that their "not
                                    // loaded" branches navigate instead of waiting.
                                    isclkbtn=true;



                                    if (prefuninstall.getDisplay_ad_type().equalsIgnoreCase("0")) {
                                        showinterstitialfb();

                                    } else if (prefuninstall.getDisplay_ad_type().equalsIgnoreCase("1") || prefuninstall.getDisplay_ad_type().equalsIgnoreCase("2")) {

                                        showinterstitialadmob();

                                    } else {

                                        // A display_ad_type other than "0", "1" or "2" has no
                                        // interstitial, so the app moves on at the timeout.
                                        tonextact();

                                    }
                                }
                            }, SPLASH_TIME_OUT);




                        }
                        else if (prefuninstall.getIs_full().equalsIgnoreCase("2")) {
                            // Route "2": the app-open ad needs a non-empty App_Unit. Without one,
                            // the app moves on at once.
                            if (!App_Unit.equalsIgnoreCase("")) {
                                loadAppOpenAd();
                            } else {
                                dialogProgress.hideLoadingDialog();
                                tonextact();
                            }
                        }
                        else {
                            // Any is_full value other than "0" or "2" skips ads entirely.
                            dialogProgress.hideLoadingDialog();
                            tonextact();
                        }

                    }
                } catch (Exception e) {
                    Toast.makeText(SplashActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(SplashActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(SplashActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
        }

    }
}

    /**
     * Skips a new request while one is loading or an ad is ready, so repeated calls don't stack
     * loads. Requires mInterstitialAd to be non-null.
     */
    public void loadInterstitialAd() {
        if (!prefuninstall.getInterstialads_id().equalsIgnoreCase(""))
        {
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }

    }

    /**
     * Checks only isAdLoaded, not a load in progress. The listener field must already be assigned,
     * since it is attached to this load.
     */
    public void loadInterstitialAdFB() {
        if (!prefuninstall.getFb_inr().equalsIgnoreCase("")) {
            if (!interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        }

    }


}
