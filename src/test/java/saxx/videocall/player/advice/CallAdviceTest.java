/*
 * Robolectric tests that drive the call-advice screens with real touch events and compare what
 * they show with direct SQL reads of the database copied in setUp. openTitle and tapAndWait follow
 * the app's flow: a tap shows a ProgressDialog, and the next activity starts only after about 3 s
 * of main-looper time, which the helper checks from both sides. query reopens the copied database
 * read-only on each call. The back-press tests check that a stored q_link brings up the exit
 * dialog, and that without one the screen finishes with no dialog.
 */
package saxx.videocall.player.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import saxx.videocall.player.COmmon.DBhelper;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.COmmon.StaticData;
import saxx.videocall.player.R;
import saxx.videocall.player.activities.AdvicedetailActivity;
import saxx.videocall.player.activities.CallAdviceActivity;
import saxx.videocall.player.activities.DescyActivity;

/** Call advice: titles, a title's articles, an article's text, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class CallAdviceTest {
    /**
     * Each test gets a new instance from setUp; some tests change ad settings through it before
     * opening a screen.
     */
    private PreferenceUtility prefs;

    @Before
    public void setUp() throws Exception {
        // As the splash does: copy the bundled database, and the stored config (no ad loads from the stand-in).
        new DBhelper(RuntimeEnvironment.getApplication()).createDataBase();
        prefs = new PreferenceUtility(RuntimeEnvironment.getApplication());
        prefs.setDisplay_ad_type("1");
        prefs.setGfs_2("admob-interstitial-unit-2");
        prefs.setGfs_3("admob-interstitial-unit-3");
        prefs.setAd("0");
        prefs.setAd_fail("0");
    }

    @Test
    public void listsEveryTitleOfTheDatabase() {
        CallAdviceActivity screen = Robolectric.buildActivity(CallAdviceActivity.class).setup().get();
        // Titles are read in titleid order, the order the list is expected to show; requiring at
        // least two rows keeps a near-empty list from matching trivially.
        List<String> titles = query("SELECT titlename FROM title ORDER BY titleid");
        assertTrue(titles.size() > 1);
        // rows reads only attached children, so this holds only while every title fits on the
        // Robolectric screen.
        assertEquals(titles, rows(screen.findViewById(R.id.relmylist)));
    }

    @Test
    public void tappingATitleShowsLoaderThenItsArticles() {
        // openTitle checks the extra against the second titleid in order, and this query takes
        // that id to be 2.
        AdvicedetailActivity detail = openTitle(1);
        assertEquals(query("SELECT filetitle FROM description WHERE titleid = 2 ORDER BY id"),
                rows(detail.findViewById(R.id.recflist)));
    }

    @Test
    public void titleWithNoArticlesGivesEmptyList() {
        // Titles with no rows in description; get(0) needs at least one such title in the bundled
        // database.
        List<String> titles = query("SELECT titleid FROM title WHERE titleid NOT IN (SELECT titleid FROM description) ORDER BY titleid");
        // The row position is the number of titles with smaller ids: with ids 1, 2 and 3 and no
        // articles under 3, two smaller ids give position 2.
        int pos = query("SELECT titleid FROM title WHERE titleid < " + titles.get(0)).size();
        AdvicedetailActivity detail = openTitle(pos);
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recflist)).getAdapter().getItemCount());
    }

    @Test
    public void tappingAnArticleShowsItsTextWithBanner() {
        // The banner unit is stored before DescyActivity starts; the checks below expect exactly
        // one AdView in dcrybottom.
        prefs.setBannerads_id("admob-banner-unit");
        AdvicedetailActivity detail = openTitle(0);
        // openTitle(0) opens the first title, which the text query takes as titleid 1; tapping row
        // 1 should show its second article, hence get(1).
        Intent next = tapAndWait(detail, detail.findViewById(R.id.recflist), 1);
        assertEquals(DescyActivity.class.getName(), next.getComponent().getClassName());
        DescyActivity descy = Robolectric.buildActivity(DescyActivity.class, next).setup().get();
        String text = query("SELECT filedes FROM description WHERE titleid = 1 ORDER BY id").get(1);
        assertEquals(text, ((TextView) descy.findViewById(R.id.txtdescry)).getText().toString());
        ViewGroup slot = descy.findViewById(R.id.dcrybottom);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void anyOtherAdTypeStillOpensTitleAndArticle() {
        // With an ad type other than the one set in setUp, both taps must still pass through the
        // loader to the next screen.
        prefs.setDisplay_ad_type("7");
        AdvicedetailActivity detail = openTitle(0);
        assertEquals(DescyActivity.class.getName(), tapAndWait(detail, detail.findViewById(R.id.recflist), 0).getComponent().getClassName());
    }

    @Test
    public void backWithQlinkAsksThenYesFinishes() {
        prefs.setQ_link("http://localhost:8089/games");
        CallAdviceActivity list = Robolectric.buildActivity(CallAdviceActivity.class).setup().get();
        backThenYes(list);
        // DescyActivity is started directly with pos and descry extras instead of through a tap.
        Intent toDescy = new Intent(RuntimeEnvironment.getApplication(), DescyActivity.class).putExtra("pos", 0).putExtra("descry", "x");
        backThenYes(Robolectric.buildActivity(DescyActivity.class, toDescy).setup().get());
    }

    @Test
    public void backWithoutQlinkFinishes() {
        CallAdviceActivity list = Robolectric.buildActivity(CallAdviceActivity.class).setup().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // ShadowDialog is reset between tests, so null here means this test opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Intent toDescy = new Intent(RuntimeEnvironment.getApplication(), DescyActivity.class).putExtra("pos", 0).putExtra("descry", "x");
        DescyActivity descy = Robolectric.buildActivity(DescyActivity.class, toDescy).setup().get();
        descy.onBackPressed();
        assertTrue(descy.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void backThenYes(Activity screen) {
        screen.onBackPressed();
        // Idling the main looper lets the dialog's show be processed before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The screen must stay open while the dialog is up; only the yes button finishes it.
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    /** From the title list, taps row pos and starts the detail screen the app opens. */
    private AdvicedetailActivity openTitle(int pos) {
        CallAdviceActivity list = Robolectric.buildActivity(CallAdviceActivity.class).setup().get();
        Intent next = tapAndWait(list, list.findViewById(R.id.relmylist), pos);
        assertEquals(AdvicedetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(query("SELECT titleid FROM title ORDER BY titleid").get(pos), next.getStringExtra("nameid"));
        return Robolectric.buildActivity(AdvicedetailActivity.class, next).setup().get();
    }

    /** Taps row pos with real touch events; the loader shows for 3 s, then the next screen starts. */
    private static Intent tapAndWait(Activity screen, RecyclerView list, int pos) {
        View row = list.getLayoutManager().findViewByPosition(pos);
        // The touch point is the row's centre in the list's coordinates: a row with top 100 and
        // height 80 gives y = 140.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, short enough to count as a tap and not a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The loader has to be showing right after the touch, before any looper time passes.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof ProgressDialog && loader.isShowing());
        // At 2.9 s nothing has started; another 0.2 s reaches 3.1 s, so the delay is pinned
        // between 2.9 and 3.1 s, and by then the loader must be closed and the next activity
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loader.isShowing());
        // getNextStartedActivity removes the intent from the queue, which is why the null check
        // above does not use up the intent returned here.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Both lists are read through the same id, so each row layout must hold an
            // R.id.nametxt TextView.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.nametxt)).getText().toString());
        }
        return texts;
    }

    private static List<String> query(String sql) {
        // Opened read-only for each query and closed after it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(StaticData.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> out = new ArrayList<>();
        // The cursor closes before db.close below; each row gives its first column as a string, so
        // numeric ids come back as text such as "2", which is what lets openTitle compare them
        // with the "nameid" extra.
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        db.close();
        return out;
    }
}
