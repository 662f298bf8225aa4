/*
 * Drives the app's first screens in Robolectric against a local HTTP config server whose answer
 * each test writes into its own temporary JSON file. setUp points ConfigServer.DATA and
 * NetworkConfige.baseUrl at that file and at a server on a free port, and tearDown stops the
 * server and restores the previous path. Tests call answer() before splash(), because the splash
 * activity requests the config as it is created. next() checks which activity was started and
 * builds it from that intent, so the flow chains splash, StartingScreen and OptionAct. Timed steps
 * are checked by advancing the main looper with idleFor.
 */
package saxx.videocall.player.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import saxx.videocall.player.AlllAct;
import saxx.videocall.player.COmmon.NetworkConfige;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.COmmon.StaticData;
import saxx.videocall.player.R;
import saxx.videocall.player.activities.CallAdviceActivity;
import saxx.videocall.player.activities.OptionAct;
import saxx.videocall.player.activities.SplashActivity;
import saxx.videocall.player.activities.StartingScreen;
import saxx.videocall.player.lock.Constant;
import stubs.server.ConfigServer;

/** Splash -> start screen -> options, against the config server stand-in with a per-test data file. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * Field names of this app's config answer; answer() gives each the value "v_<name>", so every
     * stored preference can be traced back to the field it came from.
     */
    static final String[] FIELDS = ("interstitial_ad banner_ad video_ad is_visible app_id native_id display_ad_type"
            + " privacy_link fb_inr fb_bnr fb_ntv fb_vdo native_banner_ad is_full is_native is_banner is_native_banner"
            + " q_large_img q_small_img q_link z_link gfs_4 afs_2 gfs_2 gfs_3 ad ad_fail afs_3 afs_4").split(" ");
    /**
     * Used as q_link, so the promo click can be matched against it.
     */
    static final String LINK = "http://localhost/promo";
    HttpServer server;
    /**
     * oldData keeps whatever path ConfigServer.DATA held before the test, so tearDown can put it
     * back for later tests in the same JVM.
     */
    Path data, oldData = ConfigServer.DATA;
    ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the config request runs in line, its result is posted
        // A fresh file per test keeps one test's answer from reaching another; tearDown deletes
        // it.
        data = Files.createTempFile("apps", ".json");
        ConfigServer.DATA = data;
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = ConfigServer.start(0);
        // Set before any activity is built, since the first test expects this exact URL back from
        // getdecrypted().
        NetworkConfige.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Restored before the file is deleted, so DATA never points at a removed path once the
        // test is over.
        ConfigServer.DATA = oldData;
        Files.delete(data);
    }

    /** Writes the server's answer for this app: every field "v_<name>", with these name/value overrides. */
    void answer(String... kv) throws Exception {
        // LinkedHashMap keeps FIELDS order, and an override replaces a value without moving its
        // key, so the JSON always comes out in the same order.
        Map<String, String> m = new LinkedHashMap<>();
        for (String f : FIELDS) m.put(f, "v_" + f);
        // Defaults that let the plain flow run through: display_ad_type 1, is_full 1 (go straight
        // on), app_id 0 (continue opens the options) and the promo link.
        m.put("display_ad_type", "1");
        m.put("is_full", "1");
        m.put("app_id", "0");
        m.put("q_link", LINK);
        // kv holds name/value pairs; answer("is_full", "2") sets is_full to "2". An odd count
        // throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        // answer() with no arguments writes
        // {"saxx.videocall.player":{"data":[],"interstitial_ad":"v_interstitial_ad",...}}, with
        // every value quoted as a JSON string; the empty array is what getMyresult() later returns
        // as "[]".
        StringBuilder json = new StringBuilder("{\"saxx.videocall.player\":{\"data\":[]");
        m.forEach((k, v) -> json.append(",\"").append(k).append("\":\"").append(v).append('"'));
        Files.writeString(data, json + "}}");
    }

    SplashActivity splash() {
        // setup() runs create, start and resume; the idle that follows runs the posted config
        // result, so the splash has decided whether to move on by the time it is returned.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        looper.idle();
        return s;
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The target is built from the started intent, so whatever extras it carries reach the new
        // activity.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    StartingScreen startScreen(String... kv) throws Exception {
        answer(kv);
        return next(splash(), StartingScreen.class);
    }

    @Test
    public void splashStoresConfigAndGoesOnByIsFull() throws Exception {
        answer();
        SplashActivity s = splash();
        next(s, StartingScreen.class);
        assertTrue(s.isFinishing());
        PreferenceUtility p = new PreferenceUtility(s);
        // Compared as one joined string, so a failure shows every value at once. v_video_ad
        // appears twice because getVideo_code and getvideo_ad both come from video_ad, and app_id
        // "0" is read back through getAds_id.
        assertEquals(String.join(",", "[]", "v_interstitial_ad", "v_banner_ad", "v_video_ad", "v_video_ad",
                "v_is_visible", "0", "v_native_id", "1", "v_privacy_link", "v_fb_inr", "v_fb_bnr", "v_fb_ntv",
                "v_fb_vdo", "v_native_banner_ad", "1", "v_is_native", "v_is_banner", "v_is_native_banner",
                "v_q_large_img", "v_q_small_img", LINK, "v_z_link", "v_gfs_4", "v_afs_2", "v_gfs_2",
                "v_gfs_3", "v_ad", "v_ad_fail", "v_afs_3", "v_afs_4", NetworkConfige.baseUrl),
                String.join(",", p.getMyresult(), p.getInterstialads_id(), p.getBannerads_id(), p.getVideo_code(),
                p.getvideo_ad(), p.getIs_visible(), p.getAds_id(), p.getNativead(), p.getDisplay_ad_type(),
                p.getpolicylink(), p.getFb_inr(), p.getFb_bnr(), p.getFb_ntv(), p.getFb_vdo(), p.getFb_ntvbnr(),
                p.getIs_full(), p.getIs_native(), p.getIsbanner(), p.getIsntvbanner(), p.getQ_large_img(),
                p.getQ_small_img(), p.getQ_link(), p.getZ_link(), p.getGfs_4(), p.getAfs2(), p.getGfs_2(),
                p.getGfs_3(), p.getAd(), p.getAd_fail(), p.getAfs_3(), p.getAfs4(), p.getdecrypted()));
        assertTrue(s.getDatabasePath(StaticData.DB_NAME).length() > 0);
        assertTrue(Constant.hideMy.endsWith(".hidevideo") && Constant.hideMy.equals(Constant.hideVideo));

        answer("is_full", "2"); // app-open try: the stand-in's load fails, which moves on
        next(splash(), StartingScreen.class);

        answer("is_full", "0"); // interstitial try: shown (or skipped) 5 s later
        s = splash();
        // The 4900 ms and 100 ms steps add up to 5000 ms, pinning the move to exactly 5 s.
        looper.idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(s).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(100));
        next(s, StartingScreen.class);
    }

    @Test
    public void splashStaysWhenConfigFailsOrNoNetwork() throws Exception {
        Files.writeString(data, "{\"other.app\":{}}"); // Success "False": nothing stored, no move, loader stays
        // Seeded first, so that the assertion below proves a failed answer leaves stored values
        // untouched.
        new PreferenceUtility(RuntimeEnvironment.getApplication()).setQ_link("kept");
        SplashActivity s = splash();
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(s.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No toast at all: an answer without this package only keeps the loader up.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("kept", new PreferenceUtility(s).getQ_link());

        Files.writeString(data, "{\"saxx.videocall.player\":{\"is_full\":1 2}}"); // not JSON: a toast, no move
        s = splash();
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        // Cleared so that the next check cannot pass on the toast left by this step.
        ShadowToast.reset();

        server.stop(0); // unreachable server
        s = splash();
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network reported as disconnected makes the splash give up before it sends any
        // request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        s = splash();
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void startScreenPromoOpensLinkOnlyWhenStoredAndShareSharesTheApp() throws Exception {
        StartingScreen start = startScreen();
        View promo = start.findViewById(R.id.rel_qq);
        assertTrue(promo.isShown());
        promo.performClick();
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(LINK, open.getDataString());

        start.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=saxx.videocall.player",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // An empty q_link hides the promo row altogether.
        start = startScreen("q_link", "");
        assertEquals(View.GONE, start.findViewById(R.id.rel_qq).getVisibility());
    }

    @Test
    public void continueWithAppIdZeroOpensOptionsWhoseButtonsOpenAdviceAndPlayer() throws Exception {
        StartingScreen start = startScreen("app_id", "5"); // any other app_id: continue does nothing
        start.findViewById(R.id.continueb).performClick();
        // Four seconds is longer than the 3 s delay shown below, so nothing delayed is pending
        // either.
        looper.idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(start).getNextStartedActivity());

        start = startScreen();
        start.findViewById(R.id.continueb).performClick();
        // A dialog covers the 3 s wait; after 2900 ms nothing has started, and at 3000 ms the
        // dialog is gone and OptionAct starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        looper.idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(start).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        OptionAct options = next(start, OptionAct.class);

        options.findViewById(R.id.option_advice).performClick();
        assertEquals(CallAdviceActivity.class.getName(),
                shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        options.findViewById(R.id.option_player).performClick();
        assertEquals(AlllAct.class.getName(),
                shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }
}
