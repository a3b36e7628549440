/*
 * Robolectric tests for the main screen: the splash and its two launch paths, the main page's
 * usage numbers and buttons, the plain screens it opens, launcher shortcuts, the clean broadcast,
 * Back handling, and the permission request and service at start-up. The file also holds static
 * helpers that CleanActivityTest and CleanerTest use. waitFor polls while idling the main looper,
 * so results the worker threads post back get run. adSettings gives the preferences file that
 * AdManager and NativeAdHelper read, so a test can set ad answers before an activity is created,
 * and text reads a TextView. Most main-page tests go through mainPage, which clicks past the
 * splash.
 */
package app.master.boostmaster.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.master27.secure.clean.power.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.master.boostmaster.helper.AdManager;
import app.master.boostmaster.helper.SystemMemoryReader;
import app.master.boostmaster.prefs.AppPrefs;
import master.app.libad.service.ForeGroundService;
import master.app.libcleaner.utils.UiUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Needed to read the services started and to reach the activity manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until the pool's work has reported back. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 20 seconds of real time, not looper time, because the worker threads run
        // on the real clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs only the main-looper tasks that are already due, such as results posted back by
            // the pool. It does not move the simulated clock on.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // The deadline is checked after the condition, so the condition gets one last check
            // even when time has run out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A short real sleep gives the background threads time to make progress between
            // checks.
            Thread.sleep(20);
        }
    }

    /**
     * The same file name is read by AdManager.getVpnPackageName and by NativeAdHelper, so values
     * committed here reach the next activity created.
     */
    static SharedPreferences adSettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    /**
     * The view must exist and be a TextView. Otherwise this throws rather than returning a value.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent from the shadow's queue. Calls must therefore match
     * the starts one for one and in order.
     */
    private void assertStarted(android.app.Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Leaves the splash by clicking start_button on a freshly created activity.
     */
    private MainActivity mainPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.start_button).performClick();
        return activity;
    }

    @Test
    public void launchShowsSplashAndStartStoresClickTime() {
        // On a first launch (no stored start-click time), the policy text is shown, the splash ad
        // is hidden and no service is started.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.splash_policy_text).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_ad_layout).getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
        activity.findViewById(R.id.splash_start_button).performClick();
        assertTrue(AppPrefs.getInstance().getStartClickTime() > 0);
        assertNotNull(activity.findViewById(R.id.main_page_circle));

        // start_button reaches the main page without storing the click time, which stays 0.
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        AppPrefs.getInstance().setStartClickTime(0);
        other.findViewById(R.id.start_button).performClick();
        assertNotNull(other.findViewById(R.id.main_page_circle));
        assertEquals(0, AppPrefs.getInstance().getStartClickTime());
    }

    @Test
    public void laterLaunchMovesStartUpAndShowsSplashAdWhoseSkipOpensMainPage() {
        // Any nonzero click time marks a launch after the first one.
        AppPrefs.getInstance().setStartClickTime(1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View start = activity.findViewById(R.id.splash_start_button);
        // On later launches the start button moves up to a 24 dp top margin. The policy text is
        // hidden and AdManager.showSplashAd makes the ad layout visible.
        assertEquals(UiUtils.dipToPx(24), ((RelativeLayout.LayoutParams) start.getLayoutParams()).topMargin);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_policy_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_ad_layout).getVisibility());
        activity.findViewById(R.id.splash_skip).performClick();
        assertNotNull(activity.findViewById(R.id.main_page_circle));

        AppPrefs.getInstance().setStartClickTime(0);
        // A "splash_ad" setting of true gives the same splash-ad layout even on a first launch.
        adSettings().edit().putBoolean("splash_ad", true).commit();
        MainActivity withAd = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, withAd.findViewById(R.id.splash_policy_text).getVisibility());
        assertEquals(View.VISIBLE, withAd.findViewById(R.id.splash_ad_layout).getVisibility());
    }

    @Test
    public void mainPageShowsUsageMemoryPercentStateAndVpnLabel() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // RAM usage is (4000 - 1000) / 4000 = 75%.
        info.totalMem = 4000;
        info.availMem = 1000;
        // A running process of another package, with pid 2 and no package list, so memory is read
        // for more than just this app.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.other", 2, null);
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setMemoryInfo(info);
        activityManager.setProcesses(Arrays.asList(other));
        // Storage has 100 blocks with 40 free and 40 available, so 60 of 100 are used: 60%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
        // The VPN label is chosen from the package name stored under "vpn_package".
        adSettings().edit().putString("vpn_package", "com.example.aurora").commit();
        final MainActivity activity = mainPage();
        assertEquals("75%", text(activity, R.id.main_page_ram_usage));
        assertEquals("60%", text(activity, R.id.main_page_storage_usage));
        assertEquals(activity.getString(R.string.normal), text(activity, R.id.phone_state));
        assertEquals(activity.getString(R.string.aurora_vpn), text(activity, R.id.vpn_text));

        // The other app's memory reads as 0 here, so the percent is the system's used memory over its total, plus 2.
        int[] memory = SystemMemoryReader.getSystemMemory();
        // The float division is truncated before 2 is added. For example, 3000 of 4000 gives (int)
        // 75.0 + 2 = 77.
        int expected = (int) (memory[0] / (float) memory[1] * 100) + 2;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The percent counts up from 0 over 800 ms once the pool has read the memory.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The percent starts at "0", so any other text means the count-up has begun.
                return !text(activity, R.id.main_page_junk_size).equals("0");
            }
        });
        // The count-up may not have reached its final value when read, so anything within 2 of the
        // expected value passes: 75 to 79 when 77 is expected.
        assertTrue(Math.abs(expected - Integer.parseInt(text(activity, R.id.main_page_junk_size))) <= 2);
    }

    @Test
    public void mainPageButtonsOpenTheirScreensAndAdIconOpensPopup() {
        MainActivity activity = mainPage();
        // Buttons and screens are paired by index. Both the boost button and the circle open
        // MemBoostActivity.
        int[] buttons = {R.id.junk_clean_button, R.id.phone_boost_button, R.id.main_page_circle,
                R.id.cpu_cooler_button, R.id.protect_button, R.id.system_setting};
        Class<?>[] screens = {CleanActivity.class, MemBoostActivity.class, MemBoostActivity.class,
                CpuCoolActivity.class, ProtectSecurityActivity.class, MenuActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertStarted(activity, screens[i]);
        }
        // The ad icon opens AdManager's popup through showIconAd.
        activity.findViewById(R.id.main_ad_icon).performClick();
        assertTrue(AdManager.getInstance(activity).isAdShowing());
    }

    @Test
    public void screensShowTheirTitleAndBackClosesThem() {
        Class<?>[] screens = {MemBoostActivity.class, CpuCoolActivity.class, ProtectSecurityActivity.class,
                MenuActivity.class, OptimizeActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is opened on its own, with no ad key, and must show its activity title
            // and no ad.
            android.app.Activity activity = Robolectric.setupActivity(screen.asSubclass(android.app.Activity.class));
            assertEquals(activity.getTitle().toString(), text(activity, R.id.screen_title));
            assertFalse(AdManager.getInstance(activity).isAdShowing());
            activity.findViewById(R.id.screen_back).performClick();
            assertTrue(activity.isFinishing());
        }
        // Any key extra makes OptimizeActivity ask for the full-screen ad.
        Intent withKey = new Intent(app, OptimizeActivity.class).putExtra("fullscreen_adkey", 7);
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class, withKey).setup().get();
        // showInterstitial posts the popup to the window's decor view, so the looper must run
        // before the ad counts as showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance(optimize).isAdShowing());
    }

    @Test
    public void shortcutsSkipSplashAndOpenTheirScreenAlsoInRunningApp() throws Exception {
        List<Intent> shortcuts = new ArrayList<>();
        // Each intent element in the shortcuts resource becomes an Intent, built from its action,
        // targetPackage and targetClass attributes in the Android namespace.
        XmlResourceParser parser = app.getResources().getXml(R.xml.shortcuts);
        String android = "http://schemas.android.com/apk/res/android";
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals("intent")) {
                shortcuts.add(new Intent(parser.getAttributeValue(android, "action")).setClassName(
                        parser.getAttributeValue(android, "targetPackage"), parser.getAttributeValue(android, "targetClass")));
            }
        }
        Class<?>[] screens = {CleanActivity.class, MemBoostActivity.class, CpuCoolActivity.class};
        // The resource must list exactly three shortcuts, in the same order as the screens above.
        assertEquals(screens.length, shortcuts.size());
        for (int i = 0; i < screens.length; i++) {
            // Launched from a shortcut, the main page is shown directly (no splash) and the
            // shortcut's screen is started.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shortcuts.get(i)).setup();
            assertNotNull(controller.get().findViewById(R.id.main_page_circle));
            assertStarted(controller.get(), screens[i]);
            // A new intent to the running activity opens the next shortcut's screen. The index
            // wraps, so the last shortcut is followed by the first.
            controller.newIntent(shortcuts.get((i + 1) % screens.length));
            assertStarted(controller.get(), screens[(i + 1) % screens.length]);
        }
    }

    @Test
    public void cleanBroadcastRebuildsMainPageInGreatState() {
        MainActivity activity = mainPage();
        assertEquals(activity.getString(R.string.normal), text(activity, R.id.phone_state));
        // A clean time of now, read when the broadcast arrives, turns the state from normal to
        // great.
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        activity.sendBroadcast(new Intent("master.app.boostmaster.clean"));
        // The broadcast is delivered when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.great), text(activity, R.id.phone_state));
        // With no "vpn_package" set, the label comes from AdManager's default package name.
        assertEquals(activity.getString(R.string.turbo_vpn), text(activity, R.id.vpn_text));
    }

    @Test
    public void backIsIgnoredOnSplashClosesPopupThenLeaves() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Back on the splash does nothing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.start_button).performClick();
        activity.findViewById(R.id.main_ad_icon).performClick();
        // The first Back on the main page only closes the ad popup. The next Back leaves the
        // activity.
        activity.onBackPressed();
        assertFalse(AdManager.getInstance(activity).isAdShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAsksForStoragePermissionsAndStartsServiceWhenSwitchedOn() {
        // The "foreground_service" setting makes start-up also start ForeGroundService.
        adSettings().edit().putBoolean("foreground_service", true).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Write and read storage are requested together with code 100, in this order. b_2 asks
        // only for permissions not yet granted, and none are granted at this point.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        assertEquals(ForeGroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
