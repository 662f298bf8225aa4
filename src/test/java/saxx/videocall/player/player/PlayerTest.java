/*
 * Robolectric tests that drive the video screens as a user would, against three mp4 files of known
 * sizes in two folders plus one mp3 on mounted external storage. The app's AsyncTasks go to a
 * paused executor, so background work runs only when a test calls settle(), which lets a test
 * check a screen before and after loading. Most tests open the menu with permissions granted,
 * click a button, take the intent it started and build the target activity from it. They then
 * drive recycler rows with synthetic touch events and read the action mode and dialogs that
 * appear. The static lists in MainActivity are reset before each test so that earlier tests leave
 * nothing behind.
 */
package saxx.videocall.player.player;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import saxx.videocall.player.AlllAct;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.Utils.VideosAndFoldersUtility;
import saxx.videocall.player.activities.MainActivity;
import saxx.videocall.player.activities.VideoPlayerActivity;
import saxx.videocall.player.fragments.FoldersFragment;
import saxx.videocall.player.fragments.GamesFragment;
import saxx.videocall.player.fragments.RandomVideoAct;
import saxx.videocall.player.fragments.VideosListFragment;
import saxx.videocall.player.lock.Constant;
import saxx.videocall.player.models.Folder;
import saxx.videocall.player.stubs.MediaStoreProvider;

/** The video player part: menu, folders, video lists, hiding, the player and games, with three videos in two folders. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Granted together when the user allows them; the order differs from the order the menu
     * requests them in, which matters only to the array check in the menu test.
     */
    static final String[] PERMS = {ACCESS_NETWORK_STATE, MODIFY_AUDIO_SETTINGS, INTERNET, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    Application app = RuntimeEnvironment.getApplication();
    /**
     * clips holds a.mp4 (1536 bytes) and b.mp4 (2048), and trip holds c.mp4 (1024), so every total
     * in a details dialog can be worked out, e.g. 1536 + 2048 = 3584 bytes = 3.5 KiB.
     */
    File clips, trip;
    PreferenceUtility prefs = new PreferenceUtility(app);
    /**
     * AsyncTask work queued here waits until runAll is called, so a test can see a screen before
     * its background load has run.
     */
    PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File ext = Environment.getExternalStorageDirectory();
        clips = new File(ext, "Movies/Clips");
        trip = new File(ext, "DCIM/Trip");
        write(new File(clips, "a.mp4"), 1536);
        write(new File(clips, "b.mp4"), 2048);
        write(new File(trip, "c.mp4"), 1024);
        // The mp3 must be counted as a song and not as a video: the menu test expects 3 videos and
        // 1 song.
        write(new File(ext, "Music/s.mp3"), 10);
        // Must run before any activity is built, so that every AsyncTask the app starts lands in
        // tasks.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // Write-settings access starts as not granted, so a first tap on a video opens the system
        // settings screen; tests that want playback set MODE_ALLOWED themselves.
        writeSettings(AppOpsManager.MODE_DEFAULT);
        // "media" is the MediaStore authority, so the app's MediaStore queries reach the stub
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Run before the tests read Constant.hideMy and Constant.hideVideo.
        Constant.getData(app);
        // Default ad settings: type "1" with a non-empty gfs_3 unit; single tests override these.
        prefs.setDisplay_ad_type("1");
        prefs.setGfs_3("admob-interstitial-unit-3");
        prefs.setAfs_3("0");
        MainActivity.videos = new ArrayList<>();
        MainActivity.folders = new ArrayList<>();
        MainActivity.song = new ArrayList<>();
    }

    @Test
    public void menuLoadsListsWhenPermittedAndOpensScreens() throws Exception {
        // Built before any permission is granted, so the menu asks for them with request code 200
        // and loads no lists, which the empty video list after settle() confirms.
        AlllAct denied = Robolectric.buildActivity(AlllAct.class).setup().get();
        assertEquals(200, shadowOf(denied).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{ACCESS_NETWORK_STATE, INTERNET, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, MODIFY_AUDIO_SETTINGS}, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        settle();
        assertTrue(MainActivity.videos.isEmpty());
        // Robolectric records the permission request as a started activity, and answering that
        // intent with receiveResult stands in for the user's choice.
        Intent ask = shadowOf(denied).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        shadowOf(app).grantPermissions(PERMS); // the user allows them
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every name comes back
        // granted.
        shadowOf(denied).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[PERMS.length]));
        settle();
        // After the grant the load runs, and Clips comes before Trip.
        assertEquals(clips + " " + trip, MainActivity.folders.get(0).getPath() + " " + MainActivity.folders.get(1).getPath());

        // A second menu loads the lists again; 3 videos (not 6) shows that the reload does not
        // append duplicates.
        AlllAct menu = menu();
        assertEquals(3, MainActivity.videos.size());
        assertEquals(1, MainActivity.song.size());
        Folder first = MainActivity.folders.get(0), second = MainActivity.folders.get(1);
        // Clips has 2 videos totalling 1536 + 2048 = 3584 bytes; Trip has 1 video of 1024.
        assertEquals("Clips " + clips + " 2 3584", first.getName() + " " + first.getPath() + " " + first.getTotalVideos() + " " + first.getTotalSize());
        assertEquals("Trip " + trip + " 1 1024", second.getName() + " " + second.getPath() + " " + second.getTotalVideos() + " " + second.getTotalSize());

        // The folder and video buttons start their screens without extras, so the video list shows
        // every video; the hide button opens the same screen with folder_path set to
        // Constant.hideMy.
        assertNull(click(menu, R.id.menu_folder, FoldersFragment.class).getExtras());
        assertNull(click(menu, R.id.menu_video, VideosListFragment.class).getExtras());
        click(menu, R.id.btn_room, RandomVideoAct.class);
        click(menu, R.id.games, GamesFragment.class);
        assertEquals(Constant.hideMy, click(menu, R.id.hide, VideosListFragment.class).getStringExtra("folder_path"));
        click(menu, R.id.menu_wp_status, MainActivity.class);
        // Neither the song nor the lock button starts an activity; the null below proves the queue
        // is empty after both.
        menu.findViewById(R.id.menu_song).performClick();
        menu.findViewById(R.id.lock).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void foldersOpenShowDetailsAndDelete() throws Exception {
        FoldersFragment screen = open(R.id.menu_folder, FoldersFragment.class);
        RecyclerView rv = screen.findViewById(R.id.rv_folders);
        // Counts are shown with two spaces before "total".
        assertEquals("Clips|2  total", text(rv, 0, R.id.tv_folder_name) + "|" + text(rv, 0, R.id.tv_total_videos));
        assertEquals("Trip|1  total", text(rv, 1, R.id.tv_folder_name) + "|" + text(rv, 1, R.id.tv_total_videos));

        // A short tap on Trip first shows a progress dialog, and the folder screen only starts
        // after it goes; three seconds of looper time cover that.
        press(rv, 1, false);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof ProgressDialog && loader.isShowing());
        idleFor(3);
        assertFalse(loader.isShowing());
        Intent next = next(screen, VideosListFragment.class);
        assertEquals(trip.getPath() + "|Trip", next.getStringExtra("folder_path") + "|" + next.getStringExtra("folder_name"));
        // Built from the tap's own intent, the screen lists only Trip's single video.
        RecyclerView videos = Robolectric.buildActivity(VideosListFragment.class, next).setup().get().findViewById(R.id.rv_videos);
        idle();
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("c", text(videos, 0, R.id.tv_title));

        ActionMode mode = select(screen, rv, 0);
        Dialog details = menu(screen, mode, R.id.menu_details);
        // 3584 bytes / 1024 = 3.5 KiB for Clips.
        assertEquals("Clips|" + clips + "|2|3.5 KiB", text(details, R.id.folder_name) + "|" + text(details, R.id.folder_path) + "|" + text(details, R.id.total_videos) + "|" + text(details, R.id.size));
        details.findViewById(R.id.btn_ok).performClick();
        // The OK button also ends the action mode, which leaves the screen's field null.
        assertNull(actionMode(screen));

        mode = select(screen, rv, 0, 1);
        assertEquals("2 selected", mode.getTitle().toString());
        details = menu(screen, mode, R.id.menu_details);
        // Both folders: 3584 + 1024 = 4608 bytes = 4.5 KiB.
        assertEquals("2|4.5 KiB", text(details, R.id.total_selected) + "|" + text(details, R.id.video_size));
        details.findViewById(R.id.btn_ok).performClick();

        Dialog ask = menu(screen, select(screen, rv, 0), R.id.menu_delete);
        assertEquals(app.getString(R.string.this_will_delete_folder), text(ask, R.id.message));
        assertTrue(clips.listFiles().length == 2);
        ask.findViewById(R.id.btn_ok).performClick();
        // The delete and the reload that follows run as background tasks, so nothing below holds
        // before settle().
        settle();
        assertFalse(new File(clips, "a.mp4").exists() || new File(clips, "b.mp4").exists());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Trip", text(rv, 0, R.id.tv_folder_name));
        // A fresh fetch through the provider sees only c, so the media store stub was updated as
        // well as the disk.
        assertEquals(1, new VideosAndFoldersUtility(app).fetchAllVideos().size());
        assertTrue(new File(trip, "c.mp4").exists());
        // The remaining row must still be selectable after the delete; select asserts "1
        // selected".
        select(screen, rv, 0);
    }

    @Test
    public void videosPlayAfterWriteSettingsShowDetailsAndDelete() throws Exception {
        VideosListFragment screen = open(R.id.menu_video, VideosListFragment.class);
        RecyclerView rv = screen.findViewById(R.id.rv_videos);
        // The full list is ordered c, a, b, unlike the folder order, so row 1 is a.
        assertEquals("c a b", text(rv, 0, R.id.tv_title) + " " + text(rv, 1, R.id.tv_title) + " " + text(rv, 2, R.id.tv_title));

        // With write-settings not yet granted, a tap opens the system write-settings screen for
        // this package instead of the player.
        press(rv, 0, false);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS + " package:" + app.getPackageName(), settings.getAction() + " " + settings.getData());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        press(rv, 1, false);
        // After access is granted, the tapped row's position is what the player receives as
        // video_index.
        assertEquals(1, next(screen, VideoPlayerActivity.class).getBundleExtra("video_info").getInt("video_index"));

        ActionMode mode = select(screen, rv, 0);
        // Play is offered for a single selection only; with two rows selected it is hidden.
        assertTrue(mode.getMenu().findItem(R.id.menu_play).isVisible());
        menu(screen, mode, R.id.menu_play);
        assertEquals(0, next(screen, VideoPlayerActivity.class).getBundleExtra("video_info").getInt("video_index"));
        Dialog details = menu(screen, mode, R.id.menu_details);
        // c is 1024 bytes, so 1.0 KiB.
        assertEquals("c|c.mp4|" + new File(trip, "c.mp4") + "|video/mp4|1.0 KiB", text(details, R.id.video_title) + "|" + text(details, R.id.video_name) + "|" + text(details, R.id.video_path) + "|" + text(details, R.id.video_mime) + "|" + text(details, R.id.video_size));
        details.findViewById(R.id.btn_ok).performClick();

        mode = select(screen, rv, 1, 2);
        assertEquals("2 selected", mode.getTitle().toString());
        assertFalse(mode.getMenu().findItem(R.id.menu_play).isVisible());
        details = menu(screen, mode, R.id.menu_details);
        // Rows 1 and 2 are a and b: 1536 + 2048 = 3584 bytes = 3.5 KiB.
        assertEquals("2|3.5 KiB", text(details, R.id.total_selected) + "|" + text(details, R.id.video_size));
        details.findViewById(R.id.btn_ok).performClick();

        // Rows 0 and 2 (c and b) are not next to each other, so the delete must remove the right
        // two.
        Dialog ask = menu(screen, select(screen, rv, 0, 2), R.id.menu_delete);
        assertEquals(app.getString(R.string.this_will_delete_video), text(ask, R.id.message));
        ask.findViewById(R.id.btn_ok).performClick();
        // The files and the list row go at OK, before settle(); settle() is only needed for the
        // media store to reflect the delete.
        assertFalse(new File(trip, "c.mp4").exists() || new File(clips, "b.mp4").exists());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("a", text(rv, 0, R.id.tv_title));
        settle();
        assertEquals(1, new VideosAndFoldersUtility(app).fetchAllVideos().size());
        select(screen, rv, 0);
    }

    /**
     * Opens a screen limited to Clips by its folder_path, without going through the menu.
     */
    @Test
    public void folderScreenDeletesEachRowsOwnVideoAfterADelete() throws Exception {
        VideosListFragment screen = Robolectric.buildActivity(VideosListFragment.class,
                new Intent(app, VideosListFragment.class).putExtra("folder_path", clips.getPath())).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_videos);
        // Row 0 is deleted twice; the second round shows b at row 0, so the row must then act on
        // b's file and not on the deleted a.
        for (String title : new String[]{"a", "b"}) {
            assertEquals(title, text(rv, 0, R.id.tv_title));
            menu(screen, select(screen, rv, 0), R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
            settle();
        }
        assertFalse(new File(clips, "a.mp4").exists() || new File(clips, "b.mp4").exists());
        // Deleting within Clips must leave Trip's video alone.
        assertTrue(new File(trip, "c.mp4").exists());
    }

    @Test
    public void hideMovesVideosIntoTheHiddenList() throws Exception {
        VideosListFragment screen = open(R.id.menu_video, VideosListFragment.class);
        RecyclerView rv = screen.findViewById(R.id.rv_videos);
        // Hiding needs write-settings access too, so it is granted first.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        Dialog ask = menu(screen, select(screen, rv, 0, 1), R.id.menu_hide);
        assertEquals(app.getString(R.string.this_will_hide_video), text(ask, R.id.message));
        ask.findViewById(R.id.btn_ok).performClick();
        // Hiding shows a progress dialog; three seconds of looper time and then settle() let the
        // move and the reload finish.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        idleFor(3);
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("b", text(rv, 0, R.id.tv_title));
        assertFalse(new File(trip, "c.mp4").exists() || new File(clips, "a.mp4").exists());
        // a now sits in the hidden folder with its full 1536 bytes.
        assertEquals(1536, new File(Constant.hideVideo, "a.mp4").length());
        assertEquals(1, new VideosAndFoldersUtility(app).fetchAllVideos().size());

        RecyclerView hidden = open(R.id.hide, VideosListFragment.class).findViewById(R.id.rv_videos);
        idle();
        assertEquals(2, hidden.getAdapter().getItemCount());
        // The hidden list keeps the ".mp4" extension in its titles, unlike the main list, and
        // shows c before a.
        assertEquals("c.mp4 a.mp4", text(hidden, 0, R.id.tv_title) + " " + text(hidden, 1, R.id.tv_title));
    }

    @Test
    public void hideGoesOnWithoutAnInterstitialAndKeepsAVideoItCannotCopy() throws Exception {
        // A directory at a's target path makes the copy of a fail, so a must stay where it is.
        new File(Constant.hideVideo, "a.mp4").mkdirs(); // a folder of that name: a's copy fails
        prefs.setGfs_3("");
        RecyclerView rv = null;
        // Each round opens a new menu and video list under another ad type: "0" hides c at row 0,
        // "1" tries a, which fails and stays at row 0, so "7" finds b at row 1.
        for (String[] step : new String[][]{{"0", "0", "c"}, {"1", "0", "a"}, {"7", "1", "b"}}) { // ad type, row, its video
            prefs.setDisplay_ad_type(step[0]);
            VideosListFragment screen = open(R.id.menu_video, VideosListFragment.class);
            rv = screen.findViewById(R.id.rv_videos);
            int row = Integer.parseInt(step[1]);
            assertEquals(step[2], text(rv, row, R.id.tv_title));
            menu(screen, select(screen, rv, row), R.id.menu_hide).findViewById(R.id.btn_ok).performClick();
            idleFor(3);
            settle();
        }
        assertTrue(new File(Constant.hideVideo, "c.mp4").exists() && new File(Constant.hideVideo, "b.mp4").exists());
        // The failed hide leaves a at its full 1536 bytes.
        assertEquals(1536, new File(clips, "a.mp4").length());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("a", text(rv, 0, R.id.tv_title));
    }

    @Test
    public void folderRowsOpenTheirOwnFolderAfterADeleteWithAnyAdType() throws Exception {
        prefs.setDisplay_ad_type("7");
        FoldersFragment screen = open(R.id.menu_folder, FoldersFragment.class);
        RecyclerView rv = screen.findViewById(R.id.rv_folders);
        // A folder added after the list loaded, so the reload after the delete has something new
        // to pick up.
        write(new File(clips.getParentFile(), "Alps/d.mp4"), 10); // new since the list was loaded
        menu(screen, select(screen, rv, 1), R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        settle();
        // Two rows after deleting Trip means the reload found Alps as well as Clips.
        assertEquals(2, rv.getAdapter().getItemCount());
        String shown = text(rv, 0, R.id.tv_folder_name);
        press(rv, 0, false);
        idleFor(3);
        // Whichever folder the reload put at row 0, tapping it must open the folder that row
        // shows.
        assertEquals(shown, next(screen, VideosListFragment.class).getStringExtra("folder_name"));
    }

    @Test
    public void playerPlaysTheChosenVideoThenTheNext() throws Exception {
        VideosListFragment list = open(R.id.menu_video, VideosListFragment.class);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Row 1 of c, a, b is a.
        press(list.findViewById(R.id.rv_videos), 1, false);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next(list, VideoPlayerActivity.class)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(new File(clips, "a.mp4").getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("a", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        // Completion moves on to the next video in list order.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(new File(clips, "b.mp4").getPath(), video.getVideoPath());
        assertEquals("b", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        video.getOnCompletionListener().onCompletion(null);
        // b is the last of c, a, b, so its completion ends the player.
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp", shadows = AtResources.class)
    public void gamesShowOneImageEachAndOpenStoredLinks() throws Exception {
        GamesFragment games = open(R.id.games, GamesFragment.class);
        RecyclerView rv = games.findViewById(R.id.gamerec);
        idle();
        // The tall screen makes the recycler lay out every row, so there is one child per entry in
        // the games array.
        assertEquals(app.getResources().getStringArray(R.array.games).length, rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertNotNull(((ImageView) rv.getChildAt(i).findViewById(R.id.imgg)).getDrawable());
        }
        image(rv, 0).performClick();
        // No links are stored yet, so a tap starts nothing.
        assertNull(shadowOf(games).getNextStartedActivity());

        prefs.setQ_link("http://localhost:8089/games");
        prefs.setZ_link("http://localhost:8089/games2");
        // A fresh screen is built after the links are stored, and its taps are checked.
        games = Robolectric.buildActivity(GamesFragment.class).setup().get();
        rv = games.findViewById(R.id.gamerec);
        idle();
        for (int i = 0; i < 4; i++) {
            image(rv, i).performClick();
            Intent tab = shadowOf(games).getNextStartedActivity();
            assertEquals("com.android.chrome", tab.getPackage());
            // Even rows open the q link and odd rows the z link, each in an intent aimed at the
            // browser package set in the app.
            assertEquals(i % 2 == 0 ? "http://localhost:8089/games" : "http://localhost:8089/games2", tab.getDataString());
        }
    }

    /** Robolectric returns 0 for getIdentifier("@drawable/x", null, pkg), which Android resolves; this drops the '@'. */
    @Implements(Resources.class)
    public static class AtResources extends ShadowResources {
        /**
         * The Resources instance this shadow stands in for, used to reach its real method.
         */
        @RealObject Resources real;

        @Implementation
        protected int getIdentifier(String name, String type, String pkg) {
            // Dropping a leading '@' turns "@drawable/x" into "drawable/x", which the real lookup
            // resolves; other names pass through unchanged.
            return reflector(Real.class, real).getIdentifier(name.startsWith("@") ? name.substring(1) : name, type, pkg);
        }

        @ForType(Resources.class)
        interface Real {
            @Direct
            int getIdentifier(String name, String type, String pkg);
        }
    }

    AlllAct menu() throws Exception {
        // Granting every permission before the build lets the menu start its load at once, and
        // settle() runs it, so the static lists are filled on return.
        shadowOf(app).grantPermissions(PERMS);
        AlllAct menu = Robolectric.buildActivity(AlllAct.class).setup().get();
        settle();
        return menu;
    }

    <T extends Activity> T open(int button, Class<T> cls) throws Exception {
        // Goes through a newly loaded menu each time, so the lists the screen reads are fresh, and
        // idles once so its first layout and binding are done.
        Intent intent = click(menu(), button, cls);
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return screen;
    }

    static Intent click(Activity from, int button, Class<?> cls) {
        // The started intent must target cls, or next() fails the test.
        from.findViewById(button).performClick();
        return next(from, cls);
    }

    static Intent next(Activity from, Class<?> cls) {
        // Takes the oldest intent not yet read; if nothing was started it is null and getComponent
        // fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A long press on the first row, then taps on the others; the screen's action mode. */
    static ActionMode select(Activity screen, RecyclerView rv, int... rows) throws Exception {
        // The long press starts the action mode; later rows are added with short taps.
        press(rv, rows[0], true);
        for (int i = 1; i < rows.length; i++) {
            press(rv, rows[i], false);
            // Each extra tap gets three seconds of looper time before the next.
            idleFor(3);
        }
        ActionMode mode = actionMode(screen);
        // The title doubles as a check that every row was selected, e.g. three rows give "3
        // selected".
        assertEquals(rows.length + " selected", mode.getTitle().toString());
        return mode;
    }

    /** Chooses a real menu item of the action mode through the screen's callback; the dialog it shows. */
    static Dialog menu(Activity screen, ActionMode mode, int item) {
        ((ActionMode.Callback) screen).onActionItemClicked(mode, mode.getMenu().findItem(item));
        // Lets the dialog the item opens come up before it is read back.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static ActionMode actionMode(Activity screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the field must be declared
        // there and not in a superclass.
        Field field = screen.getClass().getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(screen);
    }

    static void press(RecyclerView rv, int row, boolean longPress) {
        // Layout must be done before the row can be found by position.
        idle();
        View child = rv.getLayoutManager().findViewByPosition(row);
        // A point 5 px inside the row's top-left corner, so the touch lands on that row.
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        // Both events share this down time, so they read as one gesture.
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // A second of looper time goes past the long-press timeout while the finger is down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Half a second lets the click and any delayed handlers posted by the release run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void writeSettings(int mode) {
        // Sets the write-settings app op for this app's uid and package, which is what the app's
        // check reads.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    static View image(RecyclerView rv, int row) {
        // Does not idle first, so callers idle after any change to the list.
        return rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.imgg);
    }

    static String text(RecyclerView rv, int row, int id) {
        // Idles first so rows rebound after a data change show their new text.
        idle();
        return ((TextView) rv.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the app's background tasks and the main looper until both are done. */
    void settle() {
        // Idling can queue new tasks and tasks can post to the looper, so the loop keeps going
        // until a pass in which runAll ran none.
        do {
            idle();
        } while (tasks.runAll() > 0);
    }

    static void write(File file, int size) throws Exception {
        // Creates the folders above the file, then fills it with zeros of the given length.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
