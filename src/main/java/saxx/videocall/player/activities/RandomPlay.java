/*
 * Plays a remote video full screen next to a live camera preview, then leaves through an optional
 * interstitial ad. onCreate builds the video URI from a string resource plus the "value" intent
 * extra. After a 1500 ms delay it creates the player and opens the camera. The display_ad_type
 * preference picks which interstitial to preload: Facebook, or AdMob as a fallback when the
 * Facebook load fails. Back or the end button stops playback and shows a 2000 ms loader, then
 * btnclk shows the chosen ad or calls gonext. gonext runs when the ad is dismissed, or at once
 * when no ad is ready, and finishes the activity.
 */
package saxx.videocall.player.activities;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.models.CameraPreview;

/**
 * One onClick dispatches on view id for the four buttons and the preview layout; ids with no case,
 * such as the preview layout, do nothing.
 */
public class RandomPlay extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced by a new instance in onResume after each pause, so a held reference is only good
     * until the next onPause.
     */
    ExoPlayer player;
    PlayerView video;
    private String videoPath;
    /**
     * Read from R.string.videocall and joined to the path with no separator, so one of the two
     * must carry any slash.
     */
    private String videoBaseUrl ;

    private Context context;
    PreferenceUtility preferenceUtility;
    private DialogProgress dialogUtility;
    CameraPreview cameraPreview;
    public ImageView speaker,audio,end,camera;
    private AudioManager audioManager;
    /**
     * Only its parity matters; incrementing past Integer.MAX_VALUE (odd) gives MIN_VALUE (even),
     * so the toggle still alternates.
     */
    public int volumeToggles;
    public LinearLayout previewLayout;
    public Boolean muteIconShown;
    /**
     * Starts true, so the first camera switch searches for a back-facing camera.
     */
    public boolean frontCamera = true;
    /**
     * Set in onPause and never cleared, so every onResume after the first pause builds a new
     * player.
     */
    private boolean ispause = false;
    /**
     * Null after releaseCamera; onResume reopens a camera only when this is null.
     */
    public Camera viewcamera;


    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd interstitialAdfb;
    private InterstitialAdListener interstitialAdListener;
    AdRequest adRequest;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_random_play);
        context= this;
        preferenceUtility= new PreferenceUtility(this);
        dialogUtility= new DialogProgress(context);

        // If the extra is absent, the URI concatenation appends the text "null".
        videoPath=getIntent().getStringExtra("value");
        videoBaseUrl=getResources().getString(R.string.videocall);

        // Type "0" selects the Facebook interstitial, built only for a non-empty placement id;
        // otherwise interstitialAdfb stays null and showinterstitialfb falls through to gonext.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            if (!preferenceUtility.getFb_inr().equalsIgnoreCase("")) {
                interstitialAdfb = new InterstitialAd(this, preferenceUtility.getFb_inr());
                //..............creating event.................//
                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal finishes the activity, so the ad is the last screen shown.
                        gonext();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // A Facebook load error starts the AdMob fallback only when gfs_4 is "0";
                        // iserror then tells btnclk to show AdMob instead.
                        if (!preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                            if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                                iserror = true;
                                loadadmob();
                            }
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

                //.......preload the fb interstitial so it can be shown quickly later.....//
                loadfbinr();
            }
        }
        // Types "1" and "2" start loading AdMob at once, so it may be ready by the time the user
        // leaves.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            loadadmob();
        }

        audio=(ImageView) findViewById(R.id.iv_audio);
        audio.setOnClickListener(this);

        speaker=(ImageView)findViewById(R.id.iv_speaker);
        speaker.setOnClickListener(this);

        end=(ImageView)findViewById(R.id.iv_end);
        end.setOnClickListener(this);

        camera=(ImageView)findViewById(R.id.iv_camera);
        camera.setOnClickListener(this);

        video = (PlayerView) findViewById( R.id.videoview );

        previewLayout=(LinearLayout)findViewById(R.id.cPreview);
        previewLayout.setOnClickListener(this);

        muteIconShown=false;

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // This sets the system music stream volume, not a volume local to this player, so the
        // change outlives the activity.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        volumeToggles++;

        // The dialog covers the 1500 ms wait before the player and camera exist.
        dialogUtility.showLoadingDialog();
        final Uri videoUri = Uri.parse(videoBaseUrl+ videoPath);
        // The Handler is created on the main thread, so the runnable runs there and may touch
        // views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogUtility.hideLoadingDialog();

                DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                // The null handler and listener mean no media source events are delivered to this
                // activity.
                ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri, new DefaultHttpDataSourceFactory(Util.getUserAgent(RandomPlay.this, "Player")),new DefaultExtractorsFactory(),null,null);

                // Both flags false keep the current position and state rather than resetting them.
                player.prepare(videoSource, false, false);
                player.setPlayWhenReady(true);
                video.hideController();
                // Nothing covers the view before the first frame.
                video.setShutterBackgroundColor(Color.TRANSPARENT);
                video.setPlayer(player);
                video.requestFocus();

                // Camera id 1 is opened directly; the 90 degree orientation suits a portrait
                // preview.
                viewcamera = Camera.open(1);
                viewcamera.setDisplayOrientation(90);
                cameraPreview = new CameraPreview(RandomPlay.this,viewcamera);

                // Adding the preview view to the layout puts it on screen alongside the video.
                previewLayout.addView(cameraPreview);



            }
        },1500);

    }

    @Override
    public void onBackPressed() {
        // player is null until the delayed setup in onCreate has run.
        if (player != null) {
            player.stop();
        }
        // super is not called; the activity finishes later, through showloader, btnclk and then
        // gonext or ad dismissal.
        showloader();
    }



    private void tonext() {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Read by onResume to decide whether the released player must be rebuilt.
        ispause=true;
        // onResume builds a new player, so this one is released.
        if (player != null) {
            player.stop();
            player.release();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The player is only stopped here, while the camera is released below.
            player.stop();
        }
        // Frees the camera for other apps.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio:

                // Only the icon is toggled; the audio itself is left as it is.
                if (!muteIconShown) {
                    muteIconShown = true;
                    audio.setImageResource(R.drawable.audio_mute);
                } else {
                    muteIconShown = false;
                    audio.setImageResource(R.drawable.audio);
                }
                break;

            case R.id.iv_speaker:

                // An odd count mutes and an even count restores. onCreate leaves the count at 1,
                // so the first tap mutes (count 2) and the second tap sets volume 100 (count 3).
                if (volumeToggles % 2 != 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    volumeToggles++;
                    speaker.setImageResource(R.drawable.speacker_off);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                    volumeToggles++;
                    speaker.setImageResource(R.drawable.speacker);
                }
                break;
            case R.id.iv_end:

                onBackPressed();

                break;
            case R.id.iv_camera:
                // With a single camera there is nothing to switch to; otherwise the held camera is
                // released before another is opened.
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    switchCamera();
                }
                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume after onCreate. Both runnables use a 1500 ms delay
        // and onCreate's is posted first, so it runs first. Then this one finds ispause false,
        // calls setPlayWhenReady on the new player and skips the camera because viewcamera is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onPause stopped the old player, so a new one is built here from the same
                // "value" extra onCreate used.
                if (ispause) {
                    Uri videoUri = Uri.parse(videoBaseUrl + getIntent().getStringExtra("value"));

                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri, new DefaultHttpDataSourceFactory(Util.getUserAgent(RandomPlay.this, "Player")),new DefaultExtractorsFactory(),null,null);

                    player.prepare(videoSource, false, false);
                    player.setPlayWhenReady(true);
                    video.hideController();
                    video.setShutterBackgroundColor(Color.TRANSPARENT);
                    video.setPlayer(player);
                    video.requestFocus();
                }
                // Resumes playback whether or not the player was rebuilt above.
                player.setPlayWhenReady(true);
                if(viewcamera == null) {
                    viewcamera = Camera.open(1);
                    viewcamera.setDisplayOrientation(90);
                    // The existing preview view is reused, and only its camera is swapped.
                    cameraPreview.setCamera(viewcamera);

                }
            }
        },1500);
    }

    public void releaseCamera() {
        if(viewcamera!=null) {
            // Preview and callback are stopped before release, and the field is nulled so later
            // null checks know no camera is held.
            viewcamera.stopPreview();
            viewcamera.setPreviewCallback(null);
            viewcamera.release();
            viewcamera = null;
        }
    }

    /**
     * Switches to the other facing. frontCamera flips only when a matching camera is found. If
     * none is found, viewcamera stays null after releaseCamera.
     */
    public void switchCamera() {
        if (frontCamera) {
            //Search for the back facing camera
            //get the number of cameras
            int numberOfCameras = Camera.getNumberOfCameras();
            //for every camera check
            int backcam = -1;
            // Camera ids are scanned in order, and the first one with the wanted facing wins.
            for(int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i,info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backcam = i;
                    frontCamera = false;
                    break;
                }

            }
            // A negative id means no back camera was found, so nothing is opened.
            if(backcam >= 0) {
                viewcamera = Camera.open(backcam);
                viewcamera.setDisplayOrientation(90);
                cameraPreview.setCamera(viewcamera);

            }
        }
        else {
            //Search for the front facing camera


            int numberOfCameras = Camera.getNumberOfCameras();
            int frontcam = -1;
            //for every camera check
            for(int i = 0; i < numberOfCameras; i++) {


                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i,info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontcam = i;
                    frontCamera = true;
                    break;
                }

            }

            // As in the back-camera branch, nothing is opened when no front camera exists.
            if(frontcam >= 0) {
                viewcamera = Camera.open(frontcam);
                viewcamera.setDisplayOrientation(90);

                cameraPreview.setCamera(viewcamera);
            }
        }
    }

    public void showloader() {
        // A separate dialog from dialogUtility; it is hidden just before btnclk decides what comes
        // next.
        DialogProgress dialog = new DialogProgress(this);
        dialog.showLoadingDialog();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.hideLoadingDialog();
                btnclk();
            }
        }, 2000);
    }


    public void loadadmob() {
        // With an empty unit id no ad object is made, and showadmobinterstitial then finishes
        // through gonext because mInterstitialAd is null.
        if (!preferenceUtility.getInterstialads_id().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceUtility.getInterstialads_id());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // As with the Facebook listener, closing the ad finishes the activity.
                    gonext();

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // No retry happens on failure; at show time isLoaded is false, so the activity
                    // finishes without an ad.
                    super.onAdFailedToLoad(loadAdError);
                }
            });
            loadInterstitialAd();
        }
    }

    /**
     * Type "0" shows the Facebook ad. It shows AdMob instead when iserror is set and gfs_4 is "0".
     * If iserror is set and gfs_4 is some other non-empty value, nothing is shown. Types "1" and
     * "2" show AdMob. Any other type finishes the activity through gonext.
     */
    public void btnclk() {

        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            if (iserror && !preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                    iserror = false;
                    // The flag is cleared before showing, so a later btnclk would try Facebook
                    // again.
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

    /**
     * Shared between the Facebook onError callback, loadfbinr and btnclk.
     */
    public boolean iserror=false;
    public void loadfbinr() {
        // An ad that is already loaded is kept; a new attempt clears iserror and passes the
        // listener through the load config.
        if (!interstitialAdfb.isAdLoaded()) {
            iserror = false;
            interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }

    }

    public void loadInterstitialAd() {
        // Skips a second request while one is loading or an ad is already loaded.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showinterstitialfb() {
        // After show the activity stays open until the dismissal callback calls gonext; with no
        // loaded ad it finishes at once.
        if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.show();
            return;
        } else {
            gonext();
        }
    }
    private void showadmobinterstitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return;
        } else {
            gonext();
        }
    }


    /**
     * Single exit point for every ad path, whether an ad was shown, dismissed or unavailable.
     */
    public void gonext() {
        finish();
    }

}
