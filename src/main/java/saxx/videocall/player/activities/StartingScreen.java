/*
 * Shows the screen after the splash, driven by values SplashActivity saved in PreferenceUtility. A
 * non-empty q_link shows a shaking card that opens the link in a custom tab. display_ad_type "1"
 * or "2" preloads an AdMob interstitial from gfs_3 and fills a native template, while "0" loads a
 * Facebook native banner. The continue button acts only when app_id is "0": it shows a 3-second
 * loader, then btnclk either shows the loaded interstitial or calls gonext, which also runs when
 * that ad closes. The share button sends a Play Store link for this package.
 */
package saxx.videocall.player.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;

public class StartingScreen extends AppCompatActivity {
    ImageView continueb,share;

    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    TemplateView templateView;
    PreferenceUtility preferenceUtility;
    TextView btnplay;
    RelativeLayout rel_qq;
    RelativeLayout relativeLayout;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    NativeAdLayout nativeBannerLayout;
    NativeBannerAd nativeBannerAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_starting_screen);
        continueb =  findViewById(R.id.continueb);
        share = findViewById(R.id.share);
        relativeLayout=findViewById(R.id.nativeshow);
        preferenceUtility=new PreferenceUtility(this);
        btnplay=findViewById(R.id.btnplay);
        rel_qq=findViewById(R.id.rel_qq);
        templateView = findViewById(R.id.my_template);
        nativeBannerLayout = findViewById(R.id.native_banner_ad_container);

        // An empty q_link hides the card. Otherwise the play label shakes and a tap opens the link
        // in a custom tab with a black toolbar.
        if (preferenceUtility.getQ_link().equalsIgnoreCase("")) {
            rel_qq.setVisibility(View.GONE);
        }
        else {
            Animation animShake= AnimationUtils.loadAnimation(this,R.anim.shake);
            btnplay.startAnimation(animShake);
            rel_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Pins the custom tab intent to the Chrome package, rather than letting the
                    // system choose a browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(StartingScreen.this, Uri.parse(preferenceUtility.getQ_link()));
                }
            });
        }

        // Preloads the interstitial when the screen opens so it can be ready by the time continue
        // is pressed and the 3-second loader ends.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")||preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            loadadmob();
        }


        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")||preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            if (!preferenceUtility.getNativead().equalsIgnoreCase("")) {
                // The completion listener is empty, and the native ad load below does not wait for
                // initialization to finish.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                AdLoader.Builder builder = new AdLoader.Builder(this, preferenceUtility.getNativead());

                // Load failures are ignored, and the template stays empty.
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });

                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show the ad.
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });


                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
        else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            // For type "0", the AdMob template is hidden and the Facebook banner container is
            // shown in its place.
            templateView.setVisibility(View.GONE);
            nativeBannerLayout.setVisibility(View.VISIBLE);
            fbloadnativebanner();
        }



        continueb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only the exact value "0" acts. Example: app_id "1" or an empty app_id makes
                    // the tap do nothing.
                    if (!preferenceUtility.getAds_id().equalsIgnoreCase("")) {
                        if (preferenceUtility.getAds_id().equalsIgnoreCase("0")) {
                            showloader();
                        }
                    }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares plain text: the Play Store details URL built from this app's package
                // name, sent through a chooser titled with start_share.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.start_share)));
            }
        });

    }

    /**
     * An empty native_banner_ad id skips the load. Otherwise the banner is built when it loads,
     * and errors leave the container empty.
     */
    private void fbloadnativebanner() {
        if (!preferenceUtility.getFb_ntvbnr().equalsIgnoreCase(""))
        {

            nativeBannerAd=new NativeBannerAd(this, preferenceUtility.getFb_ntvbnr());

            NativeAdListener nativeAdListener=new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Ignores callbacks for any ad other than the one held in nativeBannerAd.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAdbanner(nativeBannerAd);


                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());


        }

    }

    /**
     * Builds a native banner card into nativeBannerLayout. Each call adds another card without
     * clearing the container. Only the title and call-to-action button are registered as
     * clickable.
     */
    private void inflateAdbanner(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view and add it into the ad container.
        CardView adView = (CardView) inflater.inflate(R.layout.native_banner, nativeBannerLayout, false);
        // Inflated with attachToRoot false and then added explicitly, so the card becomes a child
        // of nativeBannerLayout.
        nativeBannerLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerLayout);
        // The choices container is cleared first, so each card holds exactly one AdOptionsView.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);

    }

    /**
     * Each call creates its own dialog and schedules its own btnclk after 3000 ms. Two quick taps
     * therefore run btnclk twice.
     */
    public void showloader()
    {
        final DialogProgress dialogProgress=new DialogProgress(this);
        dialogProgress.showLoadingDialog();

        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                dialogProgress.hideLoadingDialog();
                btnclk();
            }
        },3000);
    }

    /**
     * With an empty gfs_3, mInterstitialAd stays null and showadmobinterstitial goes straight to
     * gonext.
     */
    public void loadadmob() {

        if (!preferenceUtility.getGfs_3().equalsIgnoreCase("")) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceUtility.getGfs_3());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing a shown interstitial is how navigation continues after the ad.
                    gonext();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Failures are not handled here. showadmobinterstitial finds no loaded ad and
                    // calls gonext instead.
                    super.onAdFailedToLoad(loadAdError);
                }
            });
            loadInterstitialAd();
        }
    }

    /**
     * Only display types "1" and "2" try the interstitial. Every other type goes straight to
     * OptionAct.
     */
    public void btnclk() {

        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")||preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            showadmobinterstitial();
        } else {
            gonext();
        }
    }

    public void loadInterstitialAd() {
        // Requires mInterstitialAd to be non-null, which holds because only loadadmob calls this,
        // right after creating it.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showadmobinterstitial() {

        // The null check covers an empty gfs_3 or a type that never ran loadadmob, and an unloaded
        // ad also falls through to gonext.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        } else {

            gonext();

        }

    }
    /**
     * Starts OptionAct without finishing, so Back returns to this screen.
     */
    public void gonext()
    {
        Intent intent = new Intent(StartingScreen.this, OptionAct.class);
        startActivity(intent);
    }
}
