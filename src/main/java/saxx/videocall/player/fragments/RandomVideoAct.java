/*
 * Shows a list of video entries read from a bundled JSON asset, and opens a playback screen
 * through an optional interstitial ad. onCreate prepares interstitials via initiate, then runs the
 * connection task, which fills roomPaths off the UI thread and calls showList when done. showList
 * picks the list setup from the stored display ad type: Facebook native ads (finished in
 * onAdsLoaded or onAdError), an AdMob-wrapped adapter with a periodic refresh timer, or a plain
 * adapter. showinterstitialadmob stores the chosen value and shows whichever interstitial is
 * ready, and tonextact starts RandomPlay either directly or from an ad-closed callback. onDestroy
 * stops the timer and releases wrapper ads.
 */
package saxx.videocall.player.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.NetworkConfige;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.activities.RandomPlay;
import saxx.videocall.player.adapters.NativeAdRecyclerAdapter;
import saxx.videocall.player.adapters.RandomAdapter;
import saxx.videocall.player.adapters.RecyclerExampleAdapter;
import saxx.videocall.player.nativeadcode.AdmobRecyclerAdapterWrapper;

public class RandomVideoAct extends AppCompatActivity implements NativeAdsManager.Listener {
    NetworkConfige networkConfige;
    Context context;
    DialogProgress progressDialog;
    RecyclerView randomlist;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Each entry has the form "<text before the first dot>/<full Video_Name>", and the same list
     * is handed to whichever adapter is built; for example "clip.mp4" becomes "clip/clip.mp4".
     */
    public ArrayList<String> roomPaths = new ArrayList<>();
    /**
     * When true under ad type "0" or "2", showinterstitialadmob takes the AdMob interstitial path
     * instead of the Facebook one; loadfbinr resets it to false before each Facebook load.
     */
    public boolean iserror = false;
    private PreferenceUtility preferenceUtility;
    /**
     * Holds the last argument of showinterstitialadmob so tonextact can still put it in the
     * RandomPlay intent when it runs later from an ad-closed callback.
     */
    String value = "";
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd interstitialAdfb;
    private InterstitialAdListener interstitialAdListener;
    AdRequest adRequest;
    AdmobRecyclerAdapterWrapper adapterWrapper;
    /**
     * Only created by initUpdateAdsTimer, which runs only in the AdMob-wrapper list setups; it
     * stays null otherwise, hence the null check in onDestroy.
     */
    Timer updateAdsTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen: the status bar will be hidden
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_random_video);

        context = RandomVideoAct.this;
        preferenceUtility = new PreferenceUtility(this);
        progressDialog = new DialogProgress(this);
        networkConfige = new NetworkConfige(context);

        randomlist = findViewById(R.id.randomlist);
        // initiate runs before the list is loaded, so interstitial requests are already under way
        // while the asset is parsed.
        initiate();

        // The loading dialog is hidden on every path: in showList, when parsing yields no entries,
        // and when there is no network.
        progressDialog.showLoadingDialog();
        if (networkConfige.isNetwork()) {
            // roomPaths starts empty on a new activity instance, so the asset is parsed; the
            // showList branch only runs if entries are already present.
            if (roomPaths.size() == 0) {
                connection conn = new connection();
                conn.execute();
            } else {
                showList();
            }
        } else {
            progressDialog.hideLoadingDialog();
            Toast.makeText(context, "Please Check Your Network", Toast.LENGTH_SHORT).show();
        }
    }

    private void showList() {

        progressDialog.hideLoadingDialog();
        // Ad types "0" and "2" both use Facebook native ads, "1" uses the AdMob wrapper, and any
        // other value, including an unrecognized one, falls to the plain adapter.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            String fb_ntv = preferenceUtility.getFb_ntv();
            // Requests up to 5 native ads for the fb_ntv placement; no adapter is attached here,
            // so the list stays empty until onAdsLoaded or onAdError sets one.
            mNativeAdsManager = new NativeAdsManager(context, fb_ntv, 5);
            mNativeAdsManager.loadAds();
            mNativeAdsManager.setListener(this);
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            randomlist.setLayoutManager(mLayoutManager);
            RecyclerExampleAdapter adapter = new RecyclerExampleAdapter(RandomVideoAct.this);
            String[] TEST_DEVICE_IDS = {context.getString(R.string.testDeviceID), "B3EEABB8EE11C2BE770B684D95219ECB"};
            adapterWrapper = new AdmobRecyclerAdapterWrapper(context, TEST_DEVICE_IDS);
            adapterWrapper.setAdapter(adapter);
            // The wrapper is configured with an ad limit of 10, 5 data items between ads, and a
            // first ad index of 1.
            adapterWrapper.setLimitOfAds(10);
            adapterWrapper.setNoOfDataBetweenAds(5);
            adapterWrapper.setFirstAdIndex(1);
            randomlist.setAdapter(adapterWrapper);
            // Items go into the inner adapter after the wrapper is attached, and
            // notifyDataSetChanged on the inner adapter publishes them.
            adapter.addAll(roomPaths);
            adapter.notifyDataSetChanged();

            initUpdateAdsTimer();// Update Ads
        } else {
            randomlist.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            randomlist.addItemDecoration(itemDecoration);
            RandomAdapter roomAdapter = new RandomAdapter(context, roomPaths);
            randomlist.setAdapter(roomAdapter);
        }


    }

    /**
     * Reads a whole asset into a String using the platform default charset; an IOException from
     * open or read propagates to the caller, where connection catches it.
     */
    public static String AssetJSONFile(String filename, Context context) throws IOException {
        AssetManager manager = context.getAssets();
        InputStream file = manager.open(filename);
        byte[] formArray = new byte[file.available()];
        file.read(formArray);
        file.close();
        return new String(formArray);
    }

    @Override
    public void onAdsLoaded() {

        // Runs once the native ads are ready and replaces the list setup with an adapter that
        // mixes roomPaths and ads from mNativeAdsManager.
        randomlist.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        randomlist.addItemDecoration(itemDecoration);
        NativeAdRecyclerAdapter roomAdapter = new NativeAdRecyclerAdapter(context, roomPaths, mNativeAdsManager);
        randomlist.setAdapter(roomAdapter);
    }

    @Override
    public void onAdError(AdError adError) {
        // Fallback when native ads fail: Gfs_4 equal to "0" switches to the AdMob wrapper, and any
        // other value shows the plain adapter without ads.
        if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            randomlist.setLayoutManager(mLayoutManager);
            RecyclerExampleAdapter adapter = new RecyclerExampleAdapter(RandomVideoAct.this);
            String[] TEST_DEVICE_IDS = {context.getString(R.string.testDeviceID), "B3EEABB8EE11C2BE770B684D95219ECB"};
            adapterWrapper = new AdmobRecyclerAdapterWrapper(context, TEST_DEVICE_IDS);
            adapterWrapper.setAdapter(adapter);
            adapterWrapper.setLimitOfAds(10);
            adapterWrapper.setNoOfDataBetweenAds(5);
            // Same setup as the "1" branch of showList, except the first ad sits at index 2
            // instead of 1.
            adapterWrapper.setFirstAdIndex(2);
            randomlist.setAdapter(adapterWrapper);
            adapter.addAll(roomPaths);
            adapter.notifyDataSetChanged();

            initUpdateAdsTimer();// Update Ads
        } else {
            randomlist.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            randomlist.addItemDecoration(itemDecoration);
            RandomAdapter roomAdapter = new RandomAdapter(context, roomPaths);
            randomlist.setAdapter(roomAdapter);
        }
    }


    /**
     * Parses off the main thread. roomPaths is filled in doInBackground and is only read in
     * onPostExecute, which runs on the UI thread after parsing ends.
     */
    public class connection extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The asset must hold an object with a "Randomvideocall" array whose elements each
                // carry a "Video_Name" string; a missing key throws JSONException and ends the
                // loop.
                String jsonString = AssetJSONFile("allvideo.json", RandomVideoAct.this.context);
                JSONObject jsonObj = new JSONObject(jsonString);
                JSONArray videoArray = jsonObj.getJSONArray("Randomvideocall"); //Name for the Json Array

                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject JsonObj = (JSONObject) videoArray.get(i);
                    String image_name = JsonObj.getString("Video_Name");
                    // The dot is escaped because split takes a regex; part 0 is the text before
                    // the first dot, or the whole name when there is none, so "a.b.mp4" yields
                    // "a/a.b.mp4".
                    String[] video_parts = image_name.split("\\.");
                    String video_first = video_parts[0];
                    String video = JsonObj.getString("Video_Name");

                    roomPaths.add(video_first + "/" + video);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException except) {
                except.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so showList can touch the RecyclerView and dialog directly.
            if (roomPaths.size() != 0) {
                showList();
            } else {
                progressDialog.hideLoadingDialog();
                Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initiate() {
        // The Facebook interstitial exists only for type "0" or "2" with a non-empty Fb_inr id.
        // Otherwise it stays null and showinterstitialadmob goes straight to tonextact.
        if ((preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) && !preferenceUtility.getFb_inr().equalsIgnoreCase("")) {
            interstitialAdfb = new InterstitialAd(this, preferenceUtility.getFb_inr());
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    tonextact();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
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
        // The AdMob interstitial is created only for ad type "1" with a non-empty Gfs_3 ad unit
        // id; closing it leads to tonextact, which opens RandomPlay.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") && !preferenceUtility.getGfs_3().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(preferenceUtility.getGfs_3());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    RandomVideoAct.this.tonextact();
                }
            });
            loadInterstitialAd();
        }
    }

    public void loadInterstitialAd() {
        // A load needs a non-empty Interstialads_id as well, so for type "1" both Gfs_3 and this
        // preference must be set.
        if (!preferenceUtility.getInterstialads_id().equalsIgnoreCase("")) {
            // Skips a null ad and one already loading or loaded, so repeated calls do not stack
            // requests.
            if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    public void showinterstitialadmob(String value) {
        this.value = value;
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            // With iserror set and Gfs_4 equal to "0", the AdMob interstitial is used in place of
            // the Facebook one, and iserror is cleared first.
            if (iserror && !preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                    iserror = false;
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        tonextact();
                    }
                }
            } else if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.show();
            } else {
                tonextact();
            }
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                tonextact();
            }
        } else {
            tonextact();
        }
    }

    public void loadfbinr() {
        // The listener is attached through the load config, which is how onInterstitialDismissed
        // reaches tonextact; an already-loaded ad is not requested again.
        if (interstitialAdfb != null && !interstitialAdfb.isAdLoaded()) {
            iserror = false;
            interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    public void tonextact() {
        // Before navigating, when Afs_3 is "0" or the ad type is "2", the next interstitial is
        // requested: Facebook for type "0", AdMob for type "1".
        if (preferenceUtility.getAfs_3().equalsIgnoreCase("0") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadfbinr();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                loadInterstitialAd();
            }
        }
        // Every call ends here, whether tonextact was reached directly or from an ad-closed
        // callback.
        Intent intent = new Intent(RandomVideoAct.this, RandomPlay.class);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    private void initUpdateAdsTimer() {
        updateAdsTimer = new Timer();
        // The first run comes after 60000 ms, then every 60000 ms; the task runs on the Timer's
        // thread, so requestUpdateAd is posted to the UI thread.
        updateAdsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterWrapper.requestUpdateAd();
                    }
                });
            }
        }, 60000, 60000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy refreshAd timer
        if (updateAdsTimer != null) {
            // Cancelling first stops further refresh tasks from reaching the wrapper after its ads
            // are destroyed below.
            updateAdsTimer.cancel();
        }
        // Destroy Ads
        if (adapterWrapper != null) {
            adapterWrapper.destroyAds();
        }
    }
}
