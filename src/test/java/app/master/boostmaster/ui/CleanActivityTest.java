/*
 * Robolectric tests for the junk-clean screen. Before each test, files of every junk type are
 * written to the emulated external storage. A test then opens CleanActivity, idles the main looper
 * until the scan on the worker threads has reported back, and checks the grouped list, the header
 * size, what a clean deletes, the counters left in AppPrefs, the broadcast and the finish page.
 * Tests that store a recent clean time skip the scan and check the already-cleaned page instead,
 * with ad answers set through the "ad_settings" preferences. The looper helpers come from
 * MainActivityTest, and CleanerTest reuses plant.
 */
package app.master.boostmaster.ui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.master27.secure.clean.power.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.master.boostmaster.prefs.AppPrefs;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.utils.StringUtils;

import static app.master.boostmaster.ui.MainActivityTest.adSettings;
import static app.master.boostmaster.ui.MainActivityTest.text;
import static app.master.boostmaster.ui.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {
    /**
     * Needed to read the broadcasts sent during a clean and to reach the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can delete some junk before the scan, or check afterwards which files a clean
     * removed and which it kept.
     */
    private File cache, thumbnail, temp, log, apk;

    /**
     * Writes size zero bytes at path under the external storage root, creating the parent folders
     * and replacing any file already there, and returns the file. A parent folder that cannot be
     * created shows up as the IOException from the stream.
     */
    public static File plant(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Junk of every file type: app cache 3000, system 2300 (thumbnail, temp, log, empty folder), apk 5000. */
    @Before
    public void plantJunk() throws IOException {
        cache = plant("Android/data/com.example.other/cache/c.bin", 3000);
        thumbnail = plant("DCIM/.thumbnails/t.jpg", 2000);
        temp = plant("a.tmp", 100);
        log = plant("b.log", 200);
        apk = plant("d/e.apk", 5000);
        // The empty folder adds a fourth system-junk item with no bytes. That is why the system
        // group has 4 children but only 2000 + 100 + 200 = 2300 bytes.
        new File(Environment.getExternalStorageDirectory(), "empty").mkdirs();
    }

    /**
     * Opens the screen and polls until the clean button is enabled and the first group has
     * children, which only happens once the scan has delivered its results.
     */
    private CleanActivity scanned() throws Exception {
        final CleanActivity activity = Robolectric.setupActivity(CleanActivity.class);
        final ExpandableListView list = activity.findViewById(R.id.expandablaListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ExpandableListAdapter adapter = list.getExpandableListAdapter();
                return activity.findViewById(R.id.main_clean_button).isEnabled()
                        && adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) > 0;
            }
        });
        // Lets main-thread work that was posted with a delay after the scan run before any test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Builds a fresh group view through the adapter (expanded, no view to reuse) and joins its two
     * text lines with a space, e.g. "App Cache " plus formatBytes(3000). The row actually shown in
     * the list is never read.
     */
    private String groupRow(ExpandableListView list, int group) {
        View row = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void scanListsPlantedJunkByGroupAndEnablesClean() throws Exception {
        CleanActivity activity = scanned();
        ExpandableListView list = activity.findViewById(R.id.expandablaListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // No other app runs here, so the memory group is left out.
        assertEquals(3, adapter.getGroupCount());
        // The groups must come in this order (cache, system, APK), each showing the size of the
        // files planted for it.
        assertEquals("App Cache " + StringUtils.formatBytes(3000), groupRow(list, 0));
        assertEquals("System Junk " + StringUtils.formatBytes(2300), groupRow(list, 1));
        assertEquals("APK Files " + StringUtils.formatBytes(5000), groupRow(list, 2));
        // Thumbnail, temp file, log file and empty folder.
        assertEquals(4, adapter.getChildrenCount(1));
        // The APK group is expanded even though its only item is not ticked by default, as the
        // next line checks.
        assertTrue(list.isGroupExpanded(2));
        // The adapter's child view is itself the CheckBox.
        assertFalse(((CheckBox) adapter.getChildView(2, 0, true, null, list)).isChecked());
        assertTrue(activity.findViewById(R.id.main_clean_button).isEnabled());
    }

    @Test
    public void headerShowsATotalUnderOneKilobyteWhole() throws Exception {
        // Only the 100-byte temp file and the empty folder are left, so the total stays under 1
        // KB.
        for (File junk : new File[]{cache, thumbnail, log, apk}) {
            junk.delete();
        }
        CleanActivity activity = scanned();
        // The header's first child is a row whose first two views hold the number and the unit
        // separately. Below 1 KB the number is whole: "100" and "B".
        ViewGroup sizeRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.header_view)).getChildAt(0);
        assertEquals("100", ((TextView) sizeRow.getChildAt(0)).getText().toString());
        assertEquals("B", ((TextView) sizeRow.getChildAt(1)).getText().toString());
    }

    @Test
    public void cleanRemovesTickedJunkKeepsTheRestAndShowsResult() throws Exception {
        final CleanActivity activity = scanned();
        ExpandableListView list = activity.findViewById(R.id.expandablaListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Items are matched by name because the test does not rely on the order of children.
        // Clicking a freshly built child view unticks b.log, which is ticked by default.
        for (int i = 0; i < adapter.getChildrenCount(1); i++) {
            if (((TrashViewItem) adapter.getChild(1, i)).getName().equals("b.log")) {
                adapter.getChildView(1, i, false, null, list).performClick();
            }
        }
        // The clean deletes the files on the worker threads, so the test polls until the three
        // ticked files are gone.
        activity.findViewById(R.id.main_clean_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !cache.exists() && !thumbnail.exists() && !temp.exists();
            }
        });
        // The log was unticked by hand and the APK is unticked by default, so both survive.
        assertTrue(log.exists());
        assertTrue(apk.exists());
        AppPrefs prefs = AppPrefs.getInstance();
        // The stored cleaned size covers only what was deleted: 3000 + 2000 + 100 = 5100 bytes.
        assertEquals(StringUtils.formatBytes(5100), prefs.getCleanedSize());
        // Counters start from zero in each test, so a single clean gives 1.
        assertEquals(1, prefs.getCleanCount());
        assertEquals(1, prefs.getTotalCleanCount());
        assertTrue(System.currentTimeMillis() - prefs.getLastCleanTime() < 60000);
        // This is the action MainActivity reacts to in cleanBroadcastRebuildsMainPageInGreatState.
        assertEquals("master.app.boostmaster.clean", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Moves the simulated clock far enough on for the finish page to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.findViewById(R.id.clean_finished_layout).isShown());
        assertEquals(StringUtils.formatBytes(5100), text(activity, R.id.cleaned_trash_size));
        // No rate dialog yet, because the total clean count is only 1.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fifthCleanShowsRateDialogOnce() throws Exception {
        // With four cleans already counted, this clean is the fifth.
        AppPrefs.getInstance().setTotalCleanCount(4);
        CleanActivity activity = scanned();
        activity.findViewById(R.id.main_clean_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The time the rate dialog was shown is stored, and a second opening depends on it.
        assertTrue(AppPrefs.getInstance().getRateShownTime() > 0);

        // The screen is opened again, now with a recent clean and a stored rate-shown time. It
        // must not show a second dialog, so only one dialog has been shown overall.
        Robolectric.setupActivity(CleanActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void recentCleanShowsAlreadyCleanedPageAndBackOpensOptimizeWithKeyOnce() {
        // A clean one minute ago counts as recent, so the screen shows the stored result without
        // scanning.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis() - 60000);
        AppPrefs.getInstance().setCleanedSize("12.5MB");
        CleanActivity activity = Robolectric.setupActivity(CleanActivity.class);
        // The stored size string is shown exactly as stored, not formatted again.
        assertEquals("12.5MB", text(activity, R.id.cleaned_trash_size));
        // With no "show_rate" or "hide_upper_ad" setting, the rate layout is gone and the upper ad
        // container is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.already_cleaned_rate_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.cleaned_finish_ad_container_upper).isShown());

        // The first Back opens OptimizeActivity with the interstitial key. The second Back opens
        // it without the key, so the full-screen ad is asked for only once.
        activity.onBackPressed();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), first.getComponent().getClassName());
        // getIntExtra falls back to 0, so an absent key fails this check.
        assertEquals(activity.getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL), first.getIntExtra("fullscreen_adkey", 0));
        activity.onBackPressed();
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("fullscreen_adkey"));
    }

    @Test
    public void resultPageFollowsTheAdAnswers() {
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        // commit writes the setting synchronously, so the activity built next reads it. With
        // "show_rate" on, the rate layout replaces the upper ad.
        adSettings().edit().putBoolean("show_rate", true).commit();
        CleanActivity rate = Robolectric.setupActivity(CleanActivity.class);
        assertTrue(rate.findViewById(R.id.already_cleaned_rate_layout).isShown());
        assertEquals(View.GONE, rate.findViewById(R.id.cleaned_finish_ad_container_upper).getVisibility());
        // The rate layout's click listener, set by NativeAdHelper.showRate, opens the rate dialog.
        rate.findViewById(R.id.already_cleaned_rate_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "hide_upper_ad" alone hides the upper ad even though no rate layout takes its place.
        adSettings().edit().putBoolean("show_rate", false).putBoolean("hide_upper_ad", true).commit();
        CleanActivity hidden = Robolectric.setupActivity(CleanActivity.class);
        assertEquals(View.GONE, hidden.findViewById(R.id.already_cleaned_rate_layout).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.cleaned_finish_ad_container_upper).getVisibility());
    }

    @Test
    public void openedFromNotificationClearsIt() {
        // A recent clean avoids a scan, so the test needs no waiting.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A channel is needed before a notification can be built with a channel id.
        manager.createNotificationChannel(new NotificationChannel("clean", "clean", NotificationManager.IMPORTANCE_LOW));
        manager.notify(10086, new Notification.Builder(app, "clean").setSmallIcon(android.R.drawable.ic_delete).build());
        // The "from" = "notification" extra makes the screen cancel the notification posted above.
        Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class).putExtra("from", "notification")).setup();
        assertNull(shadowOf(manager).getNotification(10086));
    }
}
