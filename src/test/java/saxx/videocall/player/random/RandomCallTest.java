/*
 * Robolectric tests for the room list reached from the video menu's room button and for the call
 * screen it opens. openRooms builds the menu, clicks the room button, builds RandomVideoAct from
 * the started intent and then waits with real sleeps until cards or a toast appear. openCall taps
 * a room, registers media info for the stream URL the call will use, builds RandomPlay and gives
 * it 1.5 s of looper time to create its player. Every media player created is recorded by a create
 * listener, and two camera infos give a back camera 0 and a front camera 1. Each controller built
 * is kept and destroyed in tearDown.
 */
package saxx.videocall.player.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import saxx.videocall.player.AlllAct;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.activities.RandomPlay;
import saxx.videocall.player.adapters.RandomAdapter;
import saxx.videocall.player.fragments.RandomVideoAct;
import saxx.videocall.player.models.CameraPreview;
import saxx.videocall.player.nativeadcode.AdmobRecyclerAdapterWrapper;

/** Random video call: the room list from the video menu's room button, and the call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RandomCallTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceUtility prefs = new PreferenceUtility(app);
    /**
     * Controllers whose activities tearDown pauses, stops and destroys; a test that destroys one
     * itself removes it here first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Shadows of every media player created, in order, so the last one is the newest call's.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Camera 0 faces back and camera 1 front; the call is expected to open id 1 first.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy(); // cancels the list's ad refresh timer
        }
    }

    @Test
    public void roomButtonListsOneCardPerEntry() throws Exception {
        RandomVideoAct rooms = openRooms("7", "");
        List<String> entries = new ArrayList<>();
        // Each Video_Name becomes the part before its first dot, a slash, then the whole name,
        // e.g. "x.mp4" gives "x/x.mp4"; the list's roomPaths must match in the same order.
        JSONArray json = new JSONObject(new Scanner(app.getAssets().open("allvideo.json")).useDelimiter("\\A").next())
                .getJSONArray("Randomvideocall");
        for (int i = 0; i < json.length(); i++) {
            String name = json.getJSONObject(i).getString("Video_Name");
            entries.add(name.split("\\.")[0] + "/" + name);
        }
        assertEquals(entries, rooms.roomPaths);
        RecyclerView list = rooms.findViewById(R.id.randomlist);
        assertTrue(list.getAdapter() instanceof RandomAdapter);
        String[] titles = app.getResources().getStringArray(R.array.texttitle);
        // Every entry gets a card, which the h1200dp screen lets the list lay out.
        assertEquals(entries.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            assertEquals("Chat Room", text(card, R.id.tv_roomNo));
            // Titles cycle through the texttitle array, e.g. with 3 titles card 4 gets titles[1].
            assertEquals(titles[i % titles.length], text(card, R.id.tv_onlineNum));
        }
        // The loader is gone once the list is shown.
        assertFalse(loaderShowing());
    }

    @Test
    public void adTypePicksTheListAdapter() {
        // {display_ad_type, gfs_4, wrapper expected}; "0"/"2" get theirs when the Facebook native ads fail
        String[][] cases = {{"1", "", "y"}, {"0", "0", "y"}, {"2", "1", "n"}};
        for (String[] c : cases) {
            RandomVideoAct rooms = openRooms(c[0], c[1]);
            RecyclerView list = rooms.findViewById(R.id.randomlist);
            // c[0] names the failing case in the message.
            assertEquals(c[0], c[2].equals("y"), list.getAdapter() instanceof AdmobRecyclerAdapterWrapper);
            assertEquals(c[0], c[2].equals("n"), list.getAdapter() instanceof RandomAdapter);
            assertEquals(c[0], rooms.roomPaths.size(), list.getChildCount()); // no ad row: none loads
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void facebookListShowsEveryRoomWhenNoAdIsLeft() {
        RandomVideoAct rooms = openRooms("0", "");
        rooms.onAdsLoaded(); // as the ads manager reports, which then has no ad to hand out
        RecyclerView list = rooms.findViewById(R.id.randomlist);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        int cards = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding each position directly counts rows off the screen too; only room cards have
            // tv_roomNo, so ad rows are not counted.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            cards += holder.itemView.findViewById(R.id.tv_roomNo) != null ? 1 : 0;
        }
        assertEquals(rooms.roomPaths.size(), cards);
    }

    @Test
    public void withoutNetworkToastsAndListsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        RandomVideoAct rooms = openRooms("7", "");
        assertEquals("Please Check Your Network", ShadowToast.getTextOfLatestToast());
        // Offline, no adapter is set on the list at all.
        assertNull(((RecyclerView) rooms.findViewById(R.id.randomlist)).getAdapter());
        assertFalse(loaderShowing());
    }

    @Test
    public void tappingARoomShowsLoaderThenOpensTheCall() {
        for (String type : new String[] {"7", "1"}) { // plain cards, then the wrapper's cards
            RandomVideoAct rooms = openRooms(type, "");
            ((RecyclerView) rooms.findViewById(R.id.randomlist)).getChildAt(2).findViewById(R.id.ll_card).performClick();
            assertTrue(loaderShowing());
            // At 1.9 s the loader is still up and nothing has started; 100 ms later it is gone and
            // the call has started, so the delay ends after 1.9 s and by 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertNull(shadowOf(rooms).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(loaderShowing());
            Intent call = shadowOf(rooms).getNextStartedActivity();
            assertEquals(RandomPlay.class.getName(), call.getComponent().getClassName());
            // The call gets the room's path as its "value" extra.
            assertTrue(rooms.roomPaths.contains(call.getStringExtra("value")));
        }
    }

    @Test
    public void callPlaysTheRoomStreamWithFrontPreviewAndButtons() {
        RandomPlay play = openCall().get();
        // Only one player, created by the call, and it is playing.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Making the preview surface is what lets the camera preview start, and the preview is
        // checked only after this.
        Preview preview = new Preview(play);
        Camera front = play.viewcamera;
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isPreviewing());
        assertSame(preview.holder, shadowOf(front).getPreviewDisplay());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Speaker off sets music volume from 3 to 0, and speaker on sets it to the stream's
        // maximum, not back to 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        play.speaker.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.speacker_off, icon(play.speaker));
        play.speaker.performClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.speacker, icon(play.speaker));
        play.audio.performClick();
        assertEquals(R.drawable.audio_mute, icon(play.audio));
        play.audio.performClick();
        assertEquals(R.drawable.audio, icon(play.audio));

        // Switching releases the front camera and opens camera 0, the back one, onto the same
        // surface holder.
        play.camera.performClick();
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(play.viewcamera).isPreviewing());
        assertSame(preview.holder, shadowOf(play.viewcamera).getPreviewDisplay());
    }

    @Test
    public void endStopsThePlayerShowsLoaderThenFinishes() {
        for (String adType : new String[] {"0", "7"}) { // no ad loaded, then no ads at all
            RandomPlay play = openCall().get();
            // Set after the call opens, so the end tap reads this value.
            prefs.setDisplay_ad_type(adType);
            play.end.performClick();
            // Ending releases the newest player at once, before the loader's delay runs out.
            assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
            assertTrue(loaderShowing());
            // Same 2 s split as for a room tap: not finished at 1.9 s, finished by 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertFalse(play.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(loaderShowing());
            assertTrue(play.isFinishing());
        }
    }

    @Test
    public void closingFreesTheCameraAndLeavingBeforeTheCallStartsIsSafe() {
        ActivityController<RandomPlay> call = openCall();
        Camera front = call.get().viewcamera;
        // Taken out of screens so tearDown does not destroy it a second time.
        screens.remove(call);
        call.pause().stop().destroy();
        // Destroying the call releases its camera.
        assertTrue(shadowOf(front).isReleased());
        // A second call from the same intent, given no looper time, so it is closed before any
        // player exists.
        ActivityController<RandomPlay> early = Robolectric.buildActivity(RandomPlay.class, call.getIntent()).setup();
        early.get().onBackPressed(); // within 1.5 s: no player yet
        early.pause().stop().destroy();
    }

    @Test
    public void afterPauseAndResumeTheSameStreamAndPreviewComeBack() {
        ShadowCamera.clearCameraInfo(); // two front cameras: the camera button finds no back one
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        ActivityController<RandomPlay> call = openCall();
        RandomPlay play = call.get();
        Preview preview = new Preview(play);
        play.camera.performClick();
        // With no back camera to switch to, the button leaves viewcamera null.
        assertNull(play.viewcamera);

        call.pause();
        // Pausing releases the player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        call.resume();
        // On resume, 1.5 s of looper time makes a new player for the same stream and reopens front
        // camera 1 onto the same surface holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, players.size());
        assertEquals(players.get(0).getDataSource(), players.get(1).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(play.viewcamera).isPreviewing());
        assertSame(preview.holder, shadowOf(play.viewcamera).getPreviewDisplay());
    }

    /** The video menu's room button, as the app joins it, then the room list loaded. */
    private RandomVideoAct openRooms(String adType, String gfs4) {
        // Ad settings are stored before the menu is built, so the screens opened from it read
        // them.
        prefs.setDisplay_ad_type(adType);
        prefs.setGfs_4(gfs4);
        AlllAct menu = Robolectric.buildActivity(AlllAct.class).setup().get();
        shadowOf(menu).clearNextStartedActivities(); // its permission request
        menu.findViewById(R.id.btn_room).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(RandomVideoAct.class.getName(), intent.getComponent().getClassName());
        ActivityController<RandomVideoAct> rooms = Robolectric.buildActivity(RandomVideoAct.class, intent).setup();
        screens.add(rooms);
        RecyclerView list = rooms.get().findViewById(R.id.randomlist);
        // Up to 100 rounds of 50 ms real sleep, about 5 s, ending once the list has cards or a
        // toast has shown (the offline case).
        for (int i = 0; i < 100 && list.getChildCount() == 0 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // One more idle so layout after the last load is done.
        shadowOf(Looper.getMainLooper()).idle();
        return rooms.get();
    }

    /** A room tapped in the list ("0": no ad is loaded on the way), its call started, the stream registered. */
    private ActivityController<RandomPlay> openCall() {
        // Ad type "0": no ad is loaded on the way to the call.
        RandomVideoAct rooms = openRooms("0", "");
        ((RecyclerView) rooms.findViewById(R.id.randomlist)).getChildAt(0).findViewById(R.id.ll_card).performClick();
        // Two seconds cover the loader delay after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        // The stream URL is the videocall string followed by the room path.
        String url = app.getString(R.string.videocall) + intent.getStringExtra("value");
        // Without media info for this source the shadow player cannot use it; the info gives a
        // 60000 ms stream with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<RandomPlay> call = Robolectric.buildActivity(RandomPlay.class, intent).setup();
        screens.add(call);
        // The call creates its player after 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
        return call;
    }

    /** The CameraPreview in cPreview, its surface made (Robolectric's surfaces are never made by themselves). */
    private static class Preview {
        /**
         * The fake holder from the preview's SurfaceView, which the camera must use as its preview
         * display.
         */
        final SurfaceHolder holder;

        Preview(RandomPlay play) {
            ShadowSurfaceView.FakeSurfaceHolder fake =
                    shadowOf((CameraPreview) ((ViewGroup) play.findViewById(R.id.cPreview)).getChildAt(0)).getFakeSurfaceHolder();
            holder = fake;
            // Calls surfaceCreated on every callback registered on the holder, as a real surface
            // would.
            for (SurfaceHolder.Callback cb : fake.getCallbacks()) {
                cb.surfaceCreated(holder);
            }
        }
    }

    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    private static boolean loaderShowing() {
        // Null until a dialog has been made, which counts as no loader.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was made from, which is how icon changes are compared.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void sleep() {
        try {
            // Real time, not looper time, for work running on other threads.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
