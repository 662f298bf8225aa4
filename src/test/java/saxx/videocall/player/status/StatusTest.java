/*
 * Tests the status saver reached from AlllAct's status button: MainActivity hosts a StatusFragment
 * whose ViewPager holds an images page and a videos page listing files from
 * WhatsApp/Media/.Statuses on mounted external storage. Each test marks storage mounted, may write
 * sample files with addStatuses (registering video size, length and a frame with
 * ShadowMediaMetadataRetriever so thumbnails can be built), then opens the screen through
 * openStatuses. Helpers find the pages among the fragment's child fragments and read file names
 * from the adapters' lists. pullToRefresh drives a real drag to make a page scan again, and the
 * row tests check play, save, share and a WhatsApp send through a content Uri.
 */
package saxx.videocall.player.status;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import saxx.videocall.player.AlllAct;
import saxx.videocall.player.R;
import saxx.videocall.player.activities.MainActivity;

/** The status saver, reached from the video menu's status button (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Set up in mountStorage but not created; only addStatuses makes the folder, so tests that
     * skip it see no folder at all.
     */
    File statusDir;

    @Before
    public void mountStorage() {
        // Marked mounted before any activity is built, so the pages find external storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder both pages scan; when it is absent, each page shows its empty panel.
        statusDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /** Two images of each kind the page takes, two videos, and a file of another kind. */
    void addStatuses() throws Exception {
        statusDir.mkdirs();
        // The contents are short text, not real media, and differ per file, so the save test can
        // tell by its bytes which file was copied.
        for (String name : new String[] {"a.jpg", "b.jpeg", "c.png", "notes.txt", "v1.mp4", "v2.mp4"}) {
            Files.write(new File(statusDir, name).toPath(), ("data of " + name).getBytes());
        }
        for (String name : new String[] {"v1.mp4", "v2.mp4"}) {
            // What the device's decoder would read from the file: its size, length and middle frame.
            String path = new File(statusDir, name).getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            // The frame time is in microseconds: 1000000 µs is 1 s, half of the 2000 ms duration.
            ShadowMediaMetadataRetriever.addFrame(path, 1000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
    }

    /** The video menu (AlllAct), its status button, and the screen it starts. */
    MainActivity openStatuses() {
        AlllAct menu = Robolectric.buildActivity(AlllAct.class).setup().get();
        menu.findViewById(R.id.menu_wp_status).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The status button's first started activity must be MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(menu).clearNextStartedActivities(); // the menu's own permission request
        // Built from the started intent, so MainActivity gets exactly what the button sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work the screen posted while starting, so the pages are in place before the
        // test reads them.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    static StatusFragment statusFragment(MainActivity main) {
        // Throws ClassCastException if main_container holds any other fragment.
        return (StatusFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        // The ViewPager's pages are child fragments of StatusFragment, so they are looked up in
        // its child manager rather than the activity's.
        for (Fragment f : statusFragment(main).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // A missing page fails with its class name, not a null pointer later on.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static ViewPager pager(MainActivity main) {
        return statusFragment(main).getView().findViewById(R.id.status_viewPager);
    }

    static TextView loading(MainActivity main) {
        return statusFragment(main).getView().findViewById(R.id.status_txtLoading);
    }

    static List<String> names(RecyclerView list, boolean images) {
        List<String> names = new ArrayList<>();
        // Reads the adapters' backing lists, not the laid-out rows, so every item counts whether
        // or not it has a view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(new File(images ? ((ImageAdapter) list.getAdapter()).mImageList.get(i).getImagePath()
                    : ((VideoAdapter) list.getAdapter()).mVideoResponsesList.get(i).getVideoPath()).getName());
        }
        // Sorted because the scan order is not fixed by the test, while the expected lists are
        // alphabetical.
        Collections.sort(names);
        return names;
    }

    static void assertPanel(View page, String title) {
        View panel = page.findViewById(R.id.error_view);
        // The panel must be visible and carry the given title, e.g. "No image found" on the images
        // page.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(title, ((TextView) panel.findViewById(R.id.errorView_tvTitle)).getText().toString());
    }

    /**
     * A finger pulling the page's list down from its top, as a user asks for a refresh. The layout
     * starts its listener when the spinner's animation ends, which a drawn view is told through
     * View.onAnimationEnd; Robolectric runs the animation without drawing and never says so: the
     * test does, once the animation has run.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts at y = 10 and moves in 20 px steps to 800 px (40 moves), far past the
        // distance a pull needs to trigger a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // One second lets the spinner's animation run before the refresh state is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        // onAnimationEnd is protected in View, so it is reached by reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is the layout's ImageView child; the end is signalled on each such child.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        // Runs whatever the refresh listener posted, such as the new scan's results.
        shadowOf(getMainLooper()).idle();
    }

    /** The videos page, swiped to, and its list. */
    static RecyclerView videosList(MainActivity main) {
        // Page 1 is Videos, as the page titles in the first test show.
        pager(main).setCurrentItem(1);
        // Lets the pager settle on the videos page so its list is in place.
        shadowOf(getMainLooper()).idle();
        return page(main, TabVideos.class).getView().findViewById(R.id.tVideo_rvVideosList);
    }

    @Test
    public void statusButtonOpensImagesAndVideosPages() {
        MainActivity main = openStatuses();
        ViewPager pager = pager(main);
        // Exactly two pages, with Images first and shown at start.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Images", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Videos", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(page(main, TabImages.class).getView());
        assertNotNull(page(main, TabVideos.class).getView());
    }

    @Test
    public void imagesPageListsImageFilesInTwoColumns() throws Exception {
        addStatuses();
        MainActivity main = openStatuses();
        View page = page(main, TabImages.class).getView();
        RecyclerView list = page.findViewById(R.id.tImage_rvImagesList);
        // notes.txt and both mp4 files are left out: only jpg, jpeg and png files appear.
        assertEquals(List.of("a.jpg", "b.jpeg", "c.png"), names(list, true));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // All three rows have views, so the grid laid out every item.
        assertEquals(3, list.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, loading(main).getVisibility());
    }

    @Test
    public void videosPageListsMp4FilesWithThumbnails() throws Exception {
        addStatuses();
        MainActivity main = openStatuses();
        RecyclerView list = videosList(main);
        assertEquals(List.of("v1.mp4", "v2.mp4"), names(list, false));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // With videos found, the empty panel stays hidden.
        assertEquals(View.GONE, page(main, TabVideos.class).getView().findViewById(R.id.error_view).getVisibility());
        // Each row holds the frame the decoder gives for its file, shown with a play mark.
        for (int i = 0; i < 2; i++) {
            Bitmap thumb = ((VideoAdapter) list.getAdapter()).mVideoResponsesList.get(i).getBitmap();
            // 320 x 240 are the sizes of the frame registered for each file, so the thumbnail is
            // that frame.
            assertEquals(320, thumb.getWidth());
            assertEquals(240, thumb.getHeight());
            View play = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iStatus_ivPlay);
            assertEquals(View.VISIBLE, play.getVisibility());
        }
    }

    @Test
    public void withoutStatusFolderBothPagesShowEmptyPanelAndPullScansAgain() throws Exception {
        MainActivity main = openStatuses();
        View images = page(main, TabImages.class).getView();
        View videos = page(main, TabVideos.class).getView();
        assertPanel(images, "No image found");
        assertPanel(videos, "No video found");
        assertEquals(View.GONE, loading(main).getVisibility());
        RecyclerView imageList = images.findViewById(R.id.tImage_rvImagesList);
        // With no folder the adapter is still set, just empty.
        assertEquals(0, imageList.getAdapter().getItemCount());

        addStatuses();
        pullToRefresh(images.findViewById(R.id.tImage_srlImageView));
        assertEquals(List.of("a.jpg", "b.jpeg", "c.png"), names(imageList, true));
        assertEquals(View.GONE, images.findViewById(R.id.error_view).getVisibility());
        // The refresh ends once the scan is done.
        assertFalse(((SwipeRefreshLayout) images.findViewById(R.id.tImage_srlImageView)).isRefreshing());

        RecyclerView videoList = videosList(main);
        // The files already exist, yet the list is empty: swiping to the page does not rescan,
        // only the pull below does.
        assertEquals(0, videoList.getAdapter().getItemCount());
        pullToRefresh(videos.findViewById(R.id.tVideo_srlVideoView));
        assertEquals(List.of("v1.mp4", "v2.mp4"), names(videoList, false));
        assertEquals(View.GONE, videos.findViewById(R.id.error_view).getVisibility());
    }

    /** Row 0 of the videos page: its thumbnail, save, share and WhatsApp buttons. */
    @Test
    public void videoRowPlaysSavesSharesAndSendsToWhatsapp() throws Exception {
        addStatuses();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        MainActivity main = openStatuses();
        // Installed after the screen opens but before the click, so WhatsApp is found when the
        // button is pressed.
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        RecyclerView list = videosList(main);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        File video = new File(((VideoAdapter) list.getAdapter()).mVideoResponsesList.get(0).getVideoPath());

        row.findViewById(R.id.iStatus_ivLogo).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), play.getComponent().getClassName());
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, play).setup().get();
        ShadowVideoView player = shadowOf((VideoView) display.findViewById(R.id.display_videoView));
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        // START means the player was told to start, not only given the path.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        row.findViewById(R.id.iStatus_ivSave).performClick();
        // The copy goes to StatusSaver under external storage, keeping the file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "StatusSaver/" + video.getName());
        // Byte equality proves this exact file was copied, since each sample's contents differ.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Status saved to " + saved.getParent(), ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.iStatus_ivShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsVideo(main, (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), video);

        row.findViewById(R.id.iStatus_ivWhatsapp).performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        // Aimed at the WhatsApp package, unlike the share button's chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsVideo(main, send, video);
    }

    /** A send of the video file through the app's FileProvider: the Uri opens as that file. */
    static void assertSendsVideo(MainActivity main, Intent send, File video) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Querying the content Uri must give back the file's name and size, which ties the Uri to
        // that file.
        try (Cursor c = main.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(video.getName(), c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(video.length(), c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void whatsappButtonWithoutWhatsappAsksToInstallIt() throws Exception {
        addStatuses();
        MainActivity main = openStatuses();
        videosList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iStatus_ivWhatsapp).performClick();
        shadowOf(getMainLooper()).idle();
        // Without WhatsApp installed nothing starts; only the toast below tells the user.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.install_app_first), ShadowToast.getTextOfLatestToast());
    }
}
