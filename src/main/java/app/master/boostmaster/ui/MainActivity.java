/*
 * Runs the app's home screen, showing either a splash page or the main dashboard inside one
 * container and swapping between them by clearing and re-inflating that container. Launch intents
 * carrying one of three package-prefixed boost actions skip the splash, and routeIntent then opens
 * the matching tool screen on top. A pool task reads system memory and per-app usage into shared
 * fields, then animates the usage percentage on the UI thread once the dashboard exists. A
 * broadcast receiver registered in onCreate and unregistered in onDestroy reloads that data and
 * rebuilds the dashboard after a clean.
 */
package app.master.boostmaster.ui;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.master.boostmaster.BoostApplication;
import app.master.boostmaster.model.AppUsage;
import app.master.boostmaster.prefs.AppPrefs;
import app.master.boostmaster.helper.AdManager;
import app.master.boostmaster.helper.AppUsageLoader;
import app.master.boostmaster.helper.MemoryStats;
import app.master.boostmaster.helper.SystemMemoryReader;
import app.master.boostmaster.view.RadarView;

import com.master27.secure.clean.power.app.R;

import java.util.List;

import master.app.libad.settings.AdSettings;
import master.app.libad.service.ForeGroundService;
import master.app.libcleaner.config.AppConfig;
import master.app.libcleaner.thread.ThreadPool;
import master.app.libcleaner.utils.UiUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private RelativeLayout container;
    private View splashView;
    /**
     * True while the splash is on screen; onBackPressed ignores back presses while it is set, and
     * every path into showMainContent clears it.
     */
    private boolean showSplash = true;
    private Button splashStartButton;
    private RelativeLayout splashAdLayout;
    private FrameLayout splashAdContainer;
    private TextView splashSkipText;
    private TextView splashPolicyText;
    private RelativeLayout mainContent;
    private LayoutInflater inflater;
    private boolean splashSkipped;
    private boolean exitPending;
    private RadarView radarView;
    private ImageView middleCircle;
    private TextView phoneStateText;
    private boolean hasResumed = false;
    private CleanReceiver cleanReceiver;
    private TextView percentText;
    /**
     * Index 0 and index 1 (the total) feed animatePercent. The array is replaced whole by the pool
     * thread, and the zeros only stand until the first load finishes.
     */
    private int[] systemMemory = new int[]{0, 0};
    /**
     * Written on a pool thread and read on the UI thread. It stays null until the first load
     * finishes, which is why showMainContent checks it before animating.
     */
    private List<AppUsage> appUsages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        container = findViewById(R.id.main_container);
        inflater = LayoutInflater.from(this);

        String action = getIntent().getAction();
        // The same three actions that routeIntent dispatches on make the dashboard the base
        // screen, so backing out of the launched tool lands on it rather than on the splash.
        if (action != null && (action.equals(getPackageName() + ".BOOST_CLEAN") ||
                action.equals(getPackageName() + ".BOOST_CPUCOOL") ||
                action.equals(getPackageName() + ".BOOST_MEMBOOST"))) {
            showMainContent();
        } else {
            showSplashView();
        }

        cleanReceiver = new CleanReceiver();
        IntentFilter intentFilter = new IntentFilter("master.app.boostmaster.clean");
        // Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
        // activity's.
        registerReceiver(cleanReceiver, intentFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, the two storage permission names go with request code 100
            // into this chained call. The result callback below passes the outcome back to the
            // same class.
            c.a.a.a.b_2.a(this)
                    .a(100)
                    .a("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .a();
        }

        // Loading starts before either view is ready. The callback only animates if percentText
        // has already been bound by showMainContent.
        loadDataAsync();
        routeIntent(getIntent());

        if(AdSettings.getInstance(getApplicationContext()).isForegroundServiceEnabled()){
            startService(new Intent(this, ForeGroundService.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is routed directly; getIntent() keeps returning the launch intent because
        // setIntent is not called.
        routeIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Each matching action starts its screen through the overridden startActivity, so the slide
     * transition is applied here too. An unknown or null action starts nothing.
     */
    private void routeIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(getPackageName() + ".BOOST_CLEAN")) {
            startActivity(new Intent(MainActivity.this, CleanActivity.class));
        }
        if (action != null && action.equals(getPackageName() + ".BOOST_MEMBOOST")) {
            startActivity(new Intent(MainActivity.this, MemBoostActivity.class));
        }
        if (action != null && action.equals(getPackageName() + ".BOOST_CPUCOOL")) {
            startActivity(new Intent(MainActivity.this, CpuCoolActivity.class));
        }
    }

    private void loadDataAsync() {
        // Both reads run off the UI thread. The percentage is drawn only after both fields are
        // assigned, by posting back to the UI thread.
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                systemMemory = SystemMemoryReader.getSystemMemory();
                appUsages = AppUsageLoader.load(MainActivity.this);

                ThreadPool.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // A null percentText means the splash is still showing. The animation then
                        // happens later, when showMainContent finds appUsages loaded.
                        if (percentText != null) {
                            animatePercent();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports (systemMemory[0] + sum of app memoryUsage) / systemMemory[1] as a percentage, plus 2
     * and capped at 99. For example, {1500, 4000} with apps summing 500 gives 2000/4000 = 50,
     * shown as 52. A sum of 4100 against 4000 gives 102 + 2 = 104, which is capped to 99.
     */
    private void animatePercent() {
        int totalMemory = systemMemory[1];
        int appUsage = 0;
        for (AppUsage au : appUsages) {
            appUsage += au.memoryUsage;
        }
        if(AppConfig.DEBUG) Log.d(TAG,"systemMemory[0]:"+systemMemory[0]+",systemMemory[1]:"+systemMemory[1]+",appUsage:"+appUsage);
        // The float cast makes the division fractional; integer division would truncate every
        // ratio below one to zero.
        int percent = (int) (((systemMemory[0] + appUsage) / (float) totalMemory) * 100);
        percent = percent+2;
        // Counts up from 0 over 800 ms, with each frame writing the current integer into
        // percentText.
        ValueAnimator animator = ValueAnimator.ofInt(0, percent >= 100 ? 99 : percent);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percentText.setText(animation.getAnimatedValue() + "");
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cleanReceiver);
    }

    /**
     * Rebuilds the container with the splash layout and wires its buttons. Whether an ad appears
     * depends on the ad setting and on whether the start button was ever pressed.
     */
    private void showSplashView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.pop_view_bg_start_color));
        }
        showSplash = true;
        container.removeAllViews();
        // Inflated without attaching, so the view can be configured fully before addView at the
        // end of this method.
        splashView = inflater.inflate(R.layout.pop_view_layout, container, false);

        splashStartButton = splashView.findViewById(R.id.splash_start_button);
        splashPolicyText = splashView.findViewById(R.id.splash_policy_text);
        splashAdLayout = splashView.findViewById(R.id.splash_ad_layout);
        splashAdContainer = splashView.findViewById(R.id.splash_ad_container);
        splashSkipText = splashView.findViewById(R.id.splash_skip);
        splashSkipText.setOnClickListener(this);

        Button pop_view_start_button = splashView.findViewById(R.id.start_button);
        pop_view_start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainContent();
            }
        });

        splashPolicyText.setText(Html.fromHtml(getString(R.string.policy)));
        splashStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored click time persists, so every later splash takes the "returning user"
                // branch below: the policy is hidden, the button moves up and an ad is shown.
                AppPrefs.getInstance().setStartClickTime(System.currentTimeMillis());
                showSplash = false;
                showMainContent();
            }
        });

        boolean showSplashAd = AdSettings.getInstance(this).shouldShowSplashAd();
        // With splash ads enabled, the policy text is hidden and the ad shows even on first
        // launch.
        if (showSplashAd) {
            splashPolicyText.setVisibility(View.GONE);
            AdManager.getInstance(this).showSplashAd(1, splashAdLayout, splashAdContainer, splashView);
        } else {
            // The same start-click check appears twice. Together, a returning user gets a 24 dp
            // top margin, no policy text and a splash ad, while a first-time user sees the policy
            // and no ad.
            if (AppPrefs.getInstance().getStartClickTime() > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splashStartButton.getLayoutParams();
                lp.topMargin = UiUtils.dipToPx(24);
                splashStartButton.setLayoutParams(lp);

                splashPolicyText.setVisibility(View.GONE);
            }
            if (AppPrefs.getInstance().getStartClickTime() > 0) {
                AdManager.getInstance(this).showSplashAd(1, splashAdLayout, splashAdContainer, splashView);
            }
        }

        container.addView(splashView);
    }

    /**
     * Only the ad layout is hidden; the splash view itself goes away when showMainContent clears
     * the container.
     */
    private void hideSplash() {
        splashAdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        c.a.a.a.b_2.a(this, requestCode, permissions, grantResults);
    }

    /**
     * Replaces whatever the container holds with a freshly inflated dashboard and rebinds every
     * view field. It is therefore safe to call repeatedly, as the receiver does after each clean.
     */
    private void showMainContent() {
        showSplash = false;
        container.removeAllViews();
        mainContent = (RelativeLayout) inflater.inflate(R.layout.main_content_layout, container, false);

        radarView = mainContent.findViewById(R.id.main_page_circle);
        middleCircle = mainContent.findViewById(R.id.main_page_middle_circle);
        phoneStateText = mainContent.findViewById(R.id.phone_state);

        String vpnPkgName = AdManager.getInstance(MainActivity.this).getVpnPackageName(this);
        TextView vpnTv = mainContent.findViewById(R.id.vpn_text);
        // Any package name containing "turbo", or matching neither check, gets the turbo label.
        // Only a name containing "aurora" gets the other label. The name must be non-null for
        // contains to work.
        if (vpnPkgName.contains("turbo")) {
            vpnTv.setText(getResources().getString(R.string.turbo_vpn));
        } else if (vpnPkgName.contains("aurora")) {
            vpnTv.setText(getResources().getString(R.string.aurora_vpn));
        } else {
            vpnTv.setText(getResources().getString(R.string.turbo_vpn));
        }
        final ImageView adIcon = mainContent.findViewById(R.id.main_ad_icon);
        adIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current status bar color is captured before the ad opens and handed to
                // showIconAd. It stays 0 below Lollipop, where the color cannot be read.
                int color = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    color = getWindow().getStatusBarColor();
                }
                // Half a second after the tap, the status bar is switched to the splash background
                // color.
                ThreadPool.postOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.pop_view_bg_start_color));
                        }
                    }
                }, 500);

                // The vertical offset is the negative of the icon's bottom edge (its y plus its
                // measured height), measured from the icon's own position.
                AdManager.getInstance(MainActivity.this).showIconAd(MainActivity.this,adIcon, 0, (int) -(adIcon.getY() + adIcon.getMeasuredHeight()), color);
            }
        });
        Typeface typeface = Typeface.createFromAsset(getAssets(), "number.ttf");
        radarView.setOnClickListener(MainActivity.this);
        RelativeLayout bottomBg = mainContent.findViewById(R.id.main_page_bottom_bg);
        RelativeLayout.LayoutParams bottomBgLp = (RelativeLayout.LayoutParams) bottomBg.getLayoutParams();
        bottomBgLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Takes about 38.9% of the screen height, with a floor of 221 dp. On a 1920 px screen that
        // is 747 px, which beats a 663 px floor at density 3. On an 800 px screen it is 311 px,
        // which loses to a floor of about 331 px at density 1.5.
        int height = (int) (0.38908452f * UiUtils.getScreenHeightPixels());
        bottomBgLp.height = height < UiUtils.dipToPx(221) ? UiUtils.dipToPx(221) : height;
        bottomBg.setLayoutParams(bottomBgLp);

        RelativeLayout junkCleanButton = mainContent.findViewById(R.id.junk_clean_button);
        RelativeLayout phoneBoostButton = mainContent.findViewById(R.id.phone_boost_button);
        RelativeLayout protectButton = mainContent.findViewById(R.id.protect_button);
        RelativeLayout cpuCoolButton = mainContent.findViewById(R.id.cpu_cooler_button);
        TextView ramUsageText = mainContent.findViewById(R.id.main_page_ram_usage);
        TextView storageUsageText = mainContent.findViewById(R.id.main_page_storage_usage);

        setUsageTexts(ramUsageText, storageUsageText);

        ImageView systemSettingButton = mainContent.findViewById(R.id.system_setting);
        // Binding this field is what lets a later loadDataAsync callback animate the percentage.
        percentText = mainContent.findViewById(R.id.main_page_junk_size);

        // Must run after middleCircle and phoneStateText are bound above, because it writes into
        // both.
        applyStateTheme();

        TextView percentUnitText = mainContent.findViewById(R.id.percent);
        percentUnitText.setTypeface(typeface);

        // When the data is already loaded, the percentage animates at once. When it is not, the
        // pending load callback animates it instead.
        if (appUsages != null && appUsages.size() > 0) {
            animatePercent();
        }
        systemSettingButton.setOnClickListener(MainActivity.this);
        junkCleanButton.setOnClickListener(MainActivity.this);
        // The phone boost button is null-checked here, unlike the other buttons, so a layout
        // without it still works; the radar circle also opens the same screen.
        if(phoneBoostButton != null)
            phoneBoostButton.setOnClickListener(MainActivity.this);
        protectButton.setOnClickListener(MainActivity.this);
        cpuCoolButton.setOnClickListener(MainActivity.this);

        container.addView(mainContent);
    }

    /**
     * RAM usage is the ratio from MemoryStats times 100, truncated, so 0.734 shows "73%". Storage
     * usage is element 2 over element 0 of getStorageInfo, times 100, truncated the same way.
     */
    private void setUsageTexts(TextView ramUsageText, TextView storageUsageText) {
        if (ramUsageText == null || storageUsageText == null) {
            return;
        }

        float memUsage = MemoryStats.getInstance(BoostApplication.getInstance()).getMemoryUsageRatio();
        memUsage *= 100;
        int mem = (int) memUsage;

        long[] systemStorage = MemoryStats.getInstance(BoostApplication.getInstance()).getStorageInfo();
        int storageUsage = (int) (((float) systemStorage[2] / (float) systemStorage[0]) * 100);

        ramUsageText.setText(mem + "%");
        storageUsageText.setText(storageUsage + "%");
    }

    private void applyStateTheme() {
        ImageView junkCleanImage = mainContent.findViewById(R.id.junk_clean_image);
        ImageView cpuCoolImage = mainContent.findViewById(R.id.cpu_cool_image);
        ImageView vpnImage = mainContent.findViewById(R.id.vpn_image);

        RelativeLayout phoneStateLayout = mainContent.findViewById(R.id.phone_state_layout);

        // The "great" state lasts ten minutes after the last clean
        if (System.currentTimeMillis() - AppPrefs.getInstance().getLastCleanTime() < 600000L) {
            mainContent.setBackgroundResource(R.drawable.main_page_great_bg_shape);
            middleCircle.setImageResource(R.drawable.main_page_top_middle_circle_great_shape);
            phoneStateText.setText(R.string.great);
            junkCleanImage.setColorFilter(getResources().getColor(R.color.phone_state_great_text_color));
            cpuCoolImage.setColorFilter(getResources().getColor(R.color.phone_state_great_text_color));
            vpnImage.setColorFilter(getResources().getColor(R.color.phone_state_great_text_color));
            phoneStateLayout.setBackgroundResource(R.drawable.main_page_top_middle_circle_great_shape);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.main_page_bg_great_start_color));
            }
        } else {
            // Any clean older than the window above, or none recorded, falls back to the normal
            // background, icon tints, label and status bar color.
            mainContent.setBackgroundResource(R.drawable.main_page_normal_bg_shape);
            middleCircle.setImageResource(R.drawable.main_page_top_middle_circle_normal_shape);
            phoneStateText.setText(R.string.normal);
            junkCleanImage.setColorFilter(getResources().getColor(R.color.phone_state_normal_text_color));
            cpuCoolImage.setColorFilter(getResources().getColor(R.color.phone_state_normal_text_color));
            vpnImage.setColorFilter(getResources().getColor(R.color.phone_state_normal_text_color));
            phoneStateLayout.setBackgroundResource(R.drawable.main_page_top_middle_circle_normal_shape);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.main_page_bg_normal_start_color));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_setting:
                Intent intent = new Intent(this, MenuActivity.class);
                startActivity(intent);
                break;
            // The radar circle and the phone boost button share a case, so both open the memory
            // boost screen.
            case R.id.main_page_circle:
            case R.id.phone_boost_button:
                Intent intent1 = new Intent(this, MemBoostActivity.class);
                startActivity(intent1);
                break;
            case R.id.junk_clean_button:
                Intent intent2 = new Intent(this, CleanActivity.class);
                startActivity(intent2);
                break;
            case R.id.cpu_cooler_button:
                Intent intent3 = new Intent(this, CpuCoolActivity.class);
                startActivity(intent3);
                break;
            case R.id.protect_button:
                Intent intent4 = new Intent(this, ProtectSecurityActivity.class);
                startActivity(intent4);
                break;
            // Clicking skip hides the splash ad layout before showMainContent replaces the
            // container; the order matters because splashAdLayout is only bound while the splash
            // exists.
            case R.id.splash_skip:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_exit);
                splashView.startAnimation(animation);
                if (exitPending) {
                    exitPending = false;
                }
                hideSplash();
                showMainContent();
                splashSkipped = true;
                showSplash = false;
                break;
        }
    }

    /**
     * Every screen this activity opens gets the same right-enter and left-exit slide transition,
     * whether it comes from a click or from routeIntent.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter,R.anim.activity_left_exit);
    }

    @Override
    public void onBackPressed() {
        // While the splash shows, back does nothing. On the dashboard, a visible ad is dismissed
        // first, and only a second press with no ad showing leaves the activity.
        if (!showSplash) {
            AdManager adManager = AdManager.getInstance(MainActivity.this);
            if (adManager.isAdShowing()) {
                adManager.dismissAd();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Handles the clean broadcast by reloading memory data and rebuilding the dashboard. The
     * rebuild re-evaluates the ten-minute theme and resets percentText to a fresh view, which the
     * new load then animates.
     */
    class CleanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadDataAsync();
            showMainContent();
        }
    }
}
