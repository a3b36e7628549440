/*
 * Drives a junk-clean screen that opens on one of two paths: a result page when the last clean was
 * under five minutes ago, or a quick scan through TrashManager that fills an expandable list of
 * four trash groups as scan callbacks arrive. Progress callbacks split the running total into
 * per-type sizes and a counting header figure, type-finish callbacks mark groups done, and the
 * finish callback fills groups from scan data, drops groups that should not be displayed and
 * enables the clean button. The clean button swaps in a clean layout and starts cleaning;
 * onCleanStart then runs a chain of delayed animations, timed from three delay fields, that ends
 * on the same result page. setupTrashGroups must run before setupMainView, which scans with the
 * manager and lists it creates, and the callbacks share sizeHistory, groupStates and checkedStates
 * with the list adapters.
 */
package app.master.boostmaster.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.master.boostmaster.BoostApplication;
import app.master.boostmaster.adapter.TrashListAdapter;
import app.master.boostmaster.bean.TrashGroupState;
import app.master.boostmaster.prefs.AppPrefs;
import app.master.boostmaster.helper.AdManager;
import app.master.boostmaster.helper.NativeAdHelper;
import app.master.boostmaster.helper.RateDialogHelper;
import app.master.boostmaster.view.MainTopLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.master27.secure.clean.power.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.app.libad.config.AdConfig;
import master.app.libcleaner.config.AppConfig;
import master.app.libcleaner.space.TrashApkGroup;
import master.app.libcleaner.space.TrashCacheGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashMemGroup;
import master.app.libcleaner.space.TrashSysGroup;
import master.app.libcleaner.thread.ThreadPool;
import master.app.libcleaner.trash.ITrashCleanListener;
import master.app.libcleaner.trash.ITrashScanListener;
import master.app.libcleaner.trash.TrashHandler;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;
import master.app.libcleaner.trash.TrashesData;
import master.app.libcleaner.utils.Logger;
import master.app.libcleaner.utils.StringUtils;
import master.app.libcleaner.utils.UiUtils;

/**
 * Serves as its own click, scan and clean listener, so the TrashHandler returned by the scan
 * reports back into the methods below; much of the view work in those callbacks is posted through
 * ThreadPool rather than done in place.
 */
public class CleanActivity extends AppCompatActivity implements View.OnClickListener, ITrashCleanListener, ITrashScanListener {

    private static final String TAG = CleanActivity.class.getSimpleName();
    private static DecimalFormat decimalFormat = new DecimalFormat("###");

    /**
     * Fixed order of the four groups set up in setupTrashGroups: 0 TrashMemGroup, 1
     * TrashCacheGroup, 2 TrashSysGroup, 3 TrashApkGroup; onScanTypeFinish writes group states by
     * these indexes.
     */
    private List<TrashGroup> trashGroups = new ArrayList<>();
    /**
     * Passed to trashManager.scan; callbacks are then filtered by showsDeepScan, so the two must
     * match for any result to render.
     */
    private boolean deepScan = false;
    private AppPrefs appSettings;

    private RelativeLayout mainContainer;
    private RelativeLayout mainContent;

    private TrashManager trashManager;
    /**
     * One state per group at the same index as trashGroups; the scan callbacks set each state's
     * size and finished flag.
     */
    private ArrayList<TrashGroupState> groupStates;
    /**
     * Expansion flag per group index, all true at setup, handed to every adapter built here.
     */
    private HashMap<Integer, Boolean> expandedStates;
    private TrashListAdapter adapter;
    private MainTopLayout mainTopLayout;
    private ExpandableListView listView;
    private View headerView;
    /**
     * Size snapshots handed to each adapter; onProgressUpdate appends to it.
     */
    private ArrayList<Long> sizeHistory;


    private String currentDesc;
    private int currentPercent;
    private TrashType currentScanType;
    /**
     * The type that baseSize was last moved for; when currentScanType differs, the next changed
     * progress update starts a new per-type delta.
     */
    private TrashType lastScanType;

    private RelativeLayout alreadyCleanedLayout;
    private RelativeLayout cleanLayout;
    /**
     * Checked flags by displayed group row and child index, copied from each child's isChecked
     * after the scan and shared with the adapter; each row holds 1000 children.
     */
    private boolean[][] checkedStates;
    private View shareLayout;
    private RelativeLayout rateLayout;
    private ImageView adButton;
    private Button cleanButton;
    private LayoutInflater inflater;
    private boolean alreadyCleaned;
    private ImageView rightButton;

    private TrashHandler trashHandler;
    /**
     * Bytes selected in the quick scan, read when the clean button is pressed and counted up by
     * onCleanStart.
     */
    private long selectedSize;

    /**
     * baseSize is the scan total when the current type began, lastScanTotal the most recent
     * changed total; their difference becomes the current type's size.
     */
    private long baseSize;
    private long lastScanTotal;
    /**
     * Unit text from the cleaned-size summary, read by the count-up update listener in
     * onCleanStart.
     */
    private String sizeUnit;
    private ImageView cleaningBackButton;
    private LottieAnimationView cleanAnimation;
    private int leftOffset;
    private int rightOffset;
    private TextView trashSizeView;
    private TextView boostingText;
    /**
     * Per-type sizes, each the running total minus baseSize while its type is scanned.
     */
    private long appMemSize;
    private long appTrashFileSize;
    private long thumbnailSize;
    private long tempFileSize;
    private long logFileSize;
    private long emptyFolderSize;
    private long apkFileSize;
    /**
     * Pixel height of the app bar, added by computeScrollOffset once the list header has scrolled
     * off.
     */
    private int appBarHeight;
    private int scrollOffset;
    /**
     * Sum of finished sizes for thumbnail, temp, log and empty-folder scans, shown as group 2.
     */
    private long miscSize;
    private long startTime;
    /**
     * Clean timeline in ms from onCleanStart: 1770 before the size count-up, 3000 base animation
     * length, 1920 intro; startCleanAnimations adds them to 6690 and schedules its steps from
     * there.
     */
    private int startDelayMs = 770 + 1000;
    private int animDurationMs = 2000 + 1000;
    private int introDelayMs = 1620 + 300;
    private FrameLayout adContainer;
    /**
     * Scan mode the page renders; callbacks whose deepScan flag differs are ignored.
     */
    private boolean showsDeepScan = false;
    /**
     * Lets onBackPressed attach the interstitial key to the next screen only once per activity
     * instance.
     */
    private boolean interstitialShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clean);
        // setStatusBarColor exists from API 21, hence the version check repeated wherever the
        // status bar is recolored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.clean_page_top_bg_color));
        }

        mainContainer = findViewById(R.id.main_container);
        appSettings = AppPrefs.getInstance();
        // Must precede setupMainView, which starts the scan with trashManager and builds the
        // adapter from the lists created here.
        setupTrashGroups();
        setupMainView();
        // A launch whose extra "from" equals "notification" also removes that notification.
        String from = getIntent().getStringExtra("from");
        if (from != null&&from.equals("notification")) {
            cancelNotification();
        }
    }

    /**
     * Removes the notification posted under id 10086, if it is still shown.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(10086);
    }

    /**
     * Builds the scan page, then takes one of two paths by the time since the last clean: the
     * result page with its ad and rate prompt, or a fresh scan with the list and its listeners.
     */
    private void setupMainView() {
        // Starts from an empty container; the scan, clean and result layouts below are all
        // inflated into it.
        mainContainer.removeAllViews();
        inflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent; in the scan path it becomes the list's non-selectable header.
        headerView = inflater.inflate(R.layout.header_layout, null, false);
        // With attachToRoot true, inflate returns mainContainer itself, so the lookups below
        // search the whole container until mainContent is narrowed to the main_content view.
        mainContent = (RelativeLayout) inflater.inflate(R.layout.main_layout, mainContainer, true);
        listView = mainContent.findViewById(R.id.expandablaListView);
        mainTopLayout = mainContent.findViewById(R.id.header_view);
        rightButton = mainContent.findViewById(R.id.main_title_right_button);
        cleanButton = mainContent.findViewById(R.id.main_clean_button);
        mainContent = mainContent.findViewById(R.id.main_content);
        adButton = mainContent.findViewById(R.id.main_title_ad_button);

        TextView title = mainContent.findViewById(R.id.main_title_text);
        title.setText(R.string.junk_clean);

        ImageView leftButton = mainContent.findViewById(R.id.main_title_left_button);
        leftButton.setOnClickListener(this);
        adButton.setOnClickListener(this);
        // Stays disabled until loadScanResult enables it when the scan finishes.
        cleanButton.setEnabled(false);
        cleanButton.setTextColor(getResources().getColor(R.color.colorWhite));
        cleanButton.setOnClickListener(this);
        appBarHeight = getResources().getDimensionPixelOffset(R.dimen.app_bar_height);

        rightButton.setOnClickListener(this);

        // Moves main_content out of its inflated parent so it can be added straight to
        // mainContainer; addView throws if the view still has a parent.
        if (mainContent.getParent() != null) {
            ((ViewGroup) mainContent.getParent()).removeView(mainContent);
        }
        mainContainer.addView(mainContent);

        // lastCleanTime is written when the clean button is pressed; onBackPressed checks the same
        // 300000 ms window.
        long lastCleanTime = appSettings.getLastCleanTime();
        long currentTime = System.currentTimeMillis();
        // Cleaned within the last five minutes: show the result page instead of scanning again
        if (currentTime - lastCleanTime < 5 * 60 * 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorTopBack));
            }
            alreadyCleaned = true;
            mainContent.setVisibility(View.GONE);
            // Returns mainContainer again, so the lookups below find the result page's views
            // inside it.
            alreadyCleanedLayout = (RelativeLayout) inflater.inflate(R.layout.junk_already_cleaned_layout, mainContainer, true);
            TextView size = alreadyCleanedLayout.findViewById(R.id.cleaned_trash_size);
            size.setText(appSettings.getCleanedSize());
            if (TextUtils.isEmpty(appSettings.getCleanedSize())) {
                size.setText("30.9MB");
            }
            rateLayout = alreadyCleanedLayout.findViewById(R.id.already_cleaned_rate_layout);
            shareLayout = alreadyCleanedLayout.findViewById(R.id.already_cleaned_share_layout);
            ImageView hand = alreadyCleanedLayout.findViewById(R.id.rate_hand);

            final FrameLayout nativeAdLayout = alreadyCleanedLayout.findViewById(R.id.cleaned_finish_ad_container);
            nativeAdLayout.setVisibility(View.VISIBLE);
            // Loads a native ad with the AD_CLEAN_RESULT key; this block and the branch below
            // match the post-clean result page built in startCleanAnimations.
            NativeAdHelper.getInstance(CleanActivity.this).loadAd(nativeAdLayout, 20, getResources().getInteger(R.integer.AD_CLEAN_RESULT));
            final FrameLayout upperAdLayout = alreadyCleanedLayout.findViewById(R.id.cleaned_finish_ad_container_upper);

            // A rate prompt hides share and upper ad; shouldHideUpperAd hides share, rate, hand
            // and upper ad; otherwise share, rate and hand are hidden and the upper ad keeps its
            // layout visibility. The share layout ends hidden in each branch.
            if (NativeAdHelper.getInstance(this).shouldShowRate()) {
                rateLayout.setVisibility(View.VISIBLE);
                NativeAdHelper.getInstance(CleanActivity.this).showRate(rateLayout, hand);
                shareLayout.setVisibility(View.GONE);
                upperAdLayout.setVisibility(View.GONE);
            } else if (NativeAdHelper.getInstance(CleanActivity.this).shouldHideUpperAd()) {
                shareLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
                hand.setVisibility(View.GONE);
                upperAdLayout.setVisibility(View.GONE);
            } else if (!NativeAdHelper.getInstance(CleanActivity.this).shouldHideUpperAd() && !NativeAdHelper.getInstance(CleanActivity.this).shouldShowRate()) {
                rateLayout.setVisibility(View.GONE);
                hand.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }

            // After 1 s, shows the rate dialog only on exactly the fifth total clean, with the
            // rate switch at 1, not yet rated and no earlier rate showing recorded (time 0).
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppPrefs.getInstance().getTotalCleanCount() == 5 && AdConfig.getInstance(CleanActivity.this.getApplicationContext()).getRateSwitch() == 1) {
                        if (!AdConfig.getInstance(CleanActivity.this.getApplicationContext()).isRated() && AppPrefs.getInstance().getRateShownTime() == 0) {
                            RateDialogHelper.getInstance(CleanActivity.this).show();
                        }
                    }
                }
            }, 1000);

            ImageView setting = alreadyCleanedLayout.findViewById(R.id.already_cleaned_system_setting);
            setting.setOnClickListener(this);
            ImageView ad_icon = alreadyCleanedLayout.findViewById(R.id.already_cleaned_ad_icon);
            ad_icon.setOnClickListener(this);
            ImageView cleaning_back = alreadyCleanedLayout.findViewById(R.id.already_cleaned_back);
            // Handled directly rather than through onClick, with the same result.
            cleaning_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } else {
            alreadyCleaned = false;
            // Starts a quick scan that reports to this activity; the returned handler is kept to
            // read scan data and to clean later.
            trashHandler = trashManager.scan(this, false, deepScan);
            // First adapter, built before any results, over the full group list and the state
            // collections the callbacks fill.
            adapter = new TrashListAdapter(this, trashGroups, this.groupStates, this.expandedStates, false, this.sizeHistory, this.checkedStates);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The header takes list position 0, which computeScrollOffset relies on, and cannot be
            // selected.
            listView.addHeaderView(headerView, null, false);
            listView.setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Each scroll recomputes the pixel offset so the top layout can react relative
                    // to the header's height.
                    scrollOffset = computeScrollOffset(listView);
                    mainTopLayout.updateScroll(scrollOffset, headerView.getHeight());

                }
            });

            // Toggles the group without animation and returns true so the list's default click
            // handling does not toggle it a second time.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Estimates pixels scrolled from the first visible child, treating each row above as that
     * child's height and adding appBarHeight once position 0, the header, is off screen. Example:
     * position 2, child top -30, height 100, appBarHeight 56 gives 30 + 56 + 200 = 286. Returns 0
     * while the list has no children.
     */
    public int computeScrollOffset(AbsListView listView) {
        View child = listView.getChildAt(0);
        if (child == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = child.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = appBarHeight;
        }
        return -top + headerHeight + firstVisiblePosition * child.getHeight();
    }

    /**
     * Creates the four groups in fixed order with one state and an expanded flag each, plus a
     * checked-flag table of four rows by 1000 children, and fetches the TrashManager singleton
     * that setupMainView scans with.
     */
    private void setupTrashGroups() {
        this.groupStates = new ArrayList<>();
        this.expandedStates = new HashMap<>();
        this.trashManager = TrashManager.getInstance(BoostApplication.getInstance());
        this.trashGroups.clear();
        this.trashGroups.add(new TrashMemGroup());
        this.trashGroups.add(new TrashCacheGroup());
        this.trashGroups.add(new TrashSysGroup());
        this.trashGroups.add(new TrashApkGroup());

        sizeHistory = new ArrayList<>();
        checkedStates = new boolean[trashGroups.size()][1000];


        for (int i = 0; i < this.trashGroups.size(); i++) {
            TrashGroupState groupState = new TrashGroupState();
            groupStates.add(groupState);
            expandedStates.put(i, true);
        }


    }


    /**
     * Routes ids from the scan page, clean layout and result page: back ids go to onBackPressed,
     * setting ids open MenuActivity, ad ids open a popup, and the clean button starts cleaning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_title_left_button:
            case R.id.already_cleaned_back:
            case R.id.cleaning_back:
                onBackPressed();
                return;
            case R.id.already_cleaned_system_setting:
            case R.id.cleaned_finish_setting:
            case R.id.main_title_right_button:
                this.startActivity(new Intent(this, MenuActivity.class));
                break;
            case R.id.main_title_ad_button:
            case R.id.cleaned_finish_ad_icon:
            case R.id.already_cleaned_ad_icon:
                // Captures the current status bar color before the popup so it can be passed
                // along; before Lollipop it falls back to colorTopBack.
                int appStatusColor = getResources().getColor(R.color.colorTopBack);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appStatusColor = CleanActivity.this.getWindow().getStatusBarColor();
                }
                // Recolors the status bar to the popup color after 500 ms.
                ThreadPool.postOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.pop_view_bg_start_color));
                        }
                    }
                }, 500);

                // The popup is anchored at adButton for every ad id, with a y offset of minus the
                // button's bottom edge, e.g. y 24 and height 48 give -72.
                AdManager.getInstance(CleanActivity.this).showPopup(CleanActivity.this, adButton, 0,
                        (int) -(adButton.getY() + adButton
                                .getMeasuredHeight()), appStatusColor);
                break;
            case R.id.main_clean_button:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_splash_bg_start_color));
                }
                alreadyCleaned = true;
                // Two counters are bumped; the rate checks compare totalCleanCount to exactly 5.
                int count = AppPrefs.getInstance().getCleanCount() + 1;
                AppPrefs.getInstance().setCleanCount(count);
                int times = AppPrefs.getInstance().getTotalCleanCount() + 1;

                AppPrefs.getInstance().setTotalCleanCount(times);
                mainContent.setVisibility(View.GONE);
                // Inflates the clean layout into mainContainer; the activity-wide findViewById
                // calls below then reach its views.
                this.cleanLayout = (RelativeLayout) inflater.inflate(R.layout.clean_layout, mainContainer, true);
                cleanLayout.setVisibility(View.VISIBLE);
                adContainer = cleanLayout.findViewById(com.appnext.core.R.id.ad_container);

                this.trashSizeView = findViewById(R.id.trash_size);
                this.boostingText = findViewById(R.id.boosting);
                this.cleaningBackButton = findViewById(R.id.cleaning_back);
                cleaningBackButton.setOnClickListener(this);
                ImageView setting = findViewById(R.id.cleaned_finish_setting);
                setting.setOnClickListener(this);
                ImageView ad_icon = findViewById(R.id.cleaned_finish_ad_icon);
                ad_icon.setOnClickListener(this);
                // Read before clean() starts so the saved and animated figure is the quick-scan
                // selection; cleanLayout and the text views above must also be set first, since
                // onCleanStart reads them.
                this.selectedSize = trashHandler.getTrashesData().getSelectedTrashSize(false);
                this.appSettings.setCleanedSize(StringUtils.formatBytes(selectedSize));
                trashHandler.clean(false, this);
                long currentTimeMillis = System.currentTimeMillis();
                // Starts the five-minute window that setupMainView and onBackPressed check.
                this.appSettings.setLastCleanTime(currentTimeMillis);
                appSettings.setJunkCleanTime(currentTimeMillis);
                sendBroadcast(new Intent("master.app.boostmaster.clean"));


                break;
            default:
                return;
        }
    }


    @Override
    public void onScanStart(boolean deepScan) {

    }

    @Override
    public void onScanStart() {

    }

    /**
     * Total from the last update that reached the UI thread; a new size is processed only when it
     * differs, and updateCleanedSize catches up to it after a count-up.
     */
    private long lastProgressSize = 0;

    /**
     * Splits the running scan total into per-type sizes and appends a snapshot to sizeHistory; for
     * the shown scan mode it also updates the header progress after 500 ms and the counting size
     * at once.
     */
    @Override
    public void onProgressUpdate(boolean deepScan, final String desc, final int percent, final long size) {

        if (lastProgressSize != size) {
            // On the first changed update of a new type the base moves to the total before that
            // update. With a total of 500 before it and a later size of 650, that type counts 150.
            if (lastScanType != currentScanType) {
                baseSize = lastScanTotal;
                lastScanType = currentScanType;
            }
            lastScanTotal = size;
            // Assigns the delta to the type set by onScanTypeStart; types outside these seven
            // leave every per-type field unchanged.
            switch (currentScanType) {
                case APP_MEM:
                    appMemSize = size - baseSize;
                    break;
                case APP_TRASH_FILE:
                    appTrashFileSize = size - baseSize;
                    break;
                case THUMBNAIL:
                    thumbnailSize = size - baseSize;
                    break;
                case TEMP_FILE:
                    tempFileSize = size - baseSize;
                    break;
                case LOG_FILE:
                    logFileSize = size - baseSize;
                    break;
                case EMPTY_FOLDER:
                    emptyFolderSize = size - baseSize;
                    break;
                case APK_FILE:
                    apkFileSize = size - baseSize;
                    break;
            }

            // Four entries per changed update, in group order: memory, app trash, the four misc
            // types summed, APK.
            this.sizeHistory.add(this.appMemSize);
            this.sizeHistory.add(this.appTrashFileSize);
            this.sizeHistory.add(this.thumbnailSize + this.tempFileSize + this.logFileSize + this.emptyFolderSize);
            this.sizeHistory.add(this.apkFileSize);

        }


        if (showsDeepScan == deepScan) {
            this.currentDesc = desc;
            this.currentPercent = percent;
            ThreadPool.postOnUiDelayed(new Runnable() {
                public void run() {
                    // Reads currentPercent when the post runs 500 ms later, so a newer update may
                    // already have replaced it, while progressDesc uses the percent captured here;
                    // 45 becomes 0.45.
                    float progressValue = (float) (CleanActivity.this.currentPercent * 0.01);
                    String progressDesc = "Scanning  " + percent + "%";
                    Log.d(TAG, "DESC:" + desc + "size:" + size);
                    CleanActivity.this.mainTopLayout.setProgress(progressValue, CleanActivity.this.currentDesc, progressDesc);
                    // At 100% the description is replaced by the formatted total and the progress
                    // alpha fades from 255 to 0 over 1 s.
                    if (percent == 100) {
                        CleanActivity.this.mainTopLayout.setProgress(progressValue, StringUtils.formatBytes(size), progressDesc);
                        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
                        alphaAnimator.setDuration(1000L);
                        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                CleanActivity.this.mainTopLayout.setProgressAlpha((Integer) animation.getAnimatedValue());
                            }
                        });

                        alphaAnimator.start();
                    }

                }
            }, 500);

            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    CleanActivity.this.lastProgressSize = size;
                    // The shown size only grows; smaller totals are ignored, and a running count
                    // picks up the latest total when it ends.
                    if (!sizeAnimating && CleanActivity.this.displayedSize < size) {
                        updateCleanedSize(size);
                    }
                }
            });

        }
    }

    /**
     * sizeAnimating is true while a count-up runs; displayedSize is the last size handed to
     * updateCleanedSize.
     */
    private boolean sizeAnimating = false;
    private long displayedSize = 0;

    /**
     * Shows a size in the header either at once or by counting up. Counting runs on the first
     * call, while displayedSize is 0, or when old and new sizes are both in MB; otherwise the
     * number is set directly for GB, KB or B. displayedSize takes the new size right away, not
     * when counting ends.
     */
    private void updateCleanedSize(final long size) {
        if (displayedSize != 0 && (!sizeUnitOf(displayedSize).equals(sizeUnitOf(size)) || !"MB".equals(sizeUnitOf(size)))) {
            if ("GB".equals(sizeUnitOf(size))) {
                String sizeUnit = sizeUnitOf(size);
                String humanSize = StringUtils.formatBytes(size);
                // Drops the last two characters, the unit, and passes the rest through
                // padSizeValue.
                humanSize = humanSize.substring(0, humanSize.length() - 2);
                humanSize = padSizeValue(humanSize);
                mainTopLayout.setTrashSize(humanSize, sizeUnit);
            } else if ("KB".equals(sizeUnitOf(size))) {
                String sizeUnit = sizeUnitOf(size);
                String humanSize = StringUtils.formatBytes(size);
                humanSize = humanSize.substring(0, humanSize.length() - 2);
                humanSize = padSizeValue(humanSize);
                mainTopLayout.setTrashSize(humanSize, sizeUnit);
            } else if ("B".equals(sizeUnitOf(size))) {
                String sizeUnit = sizeUnitOf(size);
                String humanSize = StringUtils.formatBytes(size);
                // B is one character, so only one is dropped.
                humanSize = humanSize.substring(0, humanSize.length() - 1);
                humanSize = padSizeValue(humanSize);
                mainTopLayout.setTrashSize(humanSize, sizeUnit);
            }
        } else {
            sizeAnimating = true;
            final String sizeUnit = sizeUnitOf(size);
            int fromValue;
            if (displayedSize != 0) {
                // Starts from the shown size's number truncated to an int: if formatBytes yields
                // 12.4MB the count starts at 12.
                fromValue = (int) Float.parseFloat(StringUtils.formatBytes(this.displayedSize).substring(0, StringUtils.formatBytes(this.displayedSize).length() - 2));
            } else {
                fromValue = 0;
            }
            // Counts in whole units over 2 s toward the new number with its unit stripped and
            // truncated, e.g. 30.7MB ends at 30.
            ValueAnimator sizeAnimator = ValueAnimator.ofInt(fromValue, (int) Float.parseFloat(StringUtils.formatBytes(size).substring(0, StringUtils.formatBytes(size).length() - sizeUnit.length())));
            sizeAnimator.setDuration(2000L);

            sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    String sizeText = CleanActivity.this.padSizeValue(String.valueOf(sizeAnimator.getAnimatedValue()));
                    CleanActivity.this.mainTopLayout.setTrashSize(sizeText, sizeUnit);
                }
            });

            sizeAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the flag and, if a larger total arrived while counting, counts again
                    // toward it.
                    sizeAnimating = false;
                    if (lastProgressSize > displayedSize) {
                        updateCleanedSize(lastProgressSize);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            sizeAnimator.start();
        }
        displayedSize = size;
    }

    /**
     * Unit from the formatBytes suffix; B is checked last because every other unit also ends in B.
     */
    private String sizeUnitOf(long size) {
        String humanSize = StringUtils.formatBytes(size);
        if (humanSize.endsWith("GB")) {
            return "GB";
        }
        if (humanSize.endsWith("MB")) {
            return "MB";
        }
        if (humanSize.endsWith("KB")) {
            return "KB";
        }
        return "B";
    }

    /**
     * Gives a single-character value one decimal place, "7" to "7.0"; longer strings such as "12"
     * or "3.5" pass unchanged.
     */
    private String padSizeValue(String size) {
        if (size.length() == 1) {
            return Integer.parseInt(size) + ".0";
        }
        return size;
    }

    /**
     * Records the type now scanned; onProgressUpdate charges size changes to it.
     */
    @Override
    public void onScanTypeStart(TrashType trashType) {
        currentScanType = trashType;
    }

    /**
     * Marks the matching group finished with its size, for the shown scan mode only. APP_MEM maps
     * to group 0, APP_TRASH_FILE to 1, APK_FILE to 3, and the four misc types add into miscSize
     * for group 2, so 2 MB of thumbnails then 3 MB of temp files show 5 MB.
     */
    @Override
    public void onScanTypeFinish(boolean deepScan, TrashType trashValue, long appTrashSize) {
        if (showsDeepScan == deepScan) {
            switch (trashValue) {
                case APP_MEM:
                    this.groupStates.get(0).setScanFinished(true);
                    this.groupStates.get(0).setSize(appTrashSize);
                    break;
                case APP_TRASH_FILE:
                    this.groupStates.get(1).setScanFinished(true);
                    this.groupStates.get(1).setSize(appTrashSize);
                    break;
                case THUMBNAIL:
                case TEMP_FILE:
                case LOG_FILE:
                case EMPTY_FOLDER:
                    miscSize = miscSize + appTrashSize;
                    this.groupStates.get(2).setScanFinished(true);
                    this.groupStates.get(2).setSize(miscSize);
                    break;
                case APK_FILE:
                    this.groupStates.get(3).setScanFinished(true);
                    this.groupStates.get(3).setSize(appTrashSize);
                    break;
            }

            // A new adapter over a copy of the state list, holding the same state objects, is
            // built now and installed 1.5 s later.
            final ArrayList<TrashGroupState> tempStates = new ArrayList<>(groupStates);
            adapter = new TrashListAdapter(this, trashGroups, tempStates, this.expandedStates, false, this.sizeHistory, this.checkedStates);

            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }, 1500);

        }

    }

    @Override
    public void onScanStop(boolean deepScan) {

    }

    @Override
    public void onScanFinish() {

    }

    @Override
    public void onScanFinish(boolean deepScan) {
        // loadScanResult applies the scan-mode filter itself.
        loadScanResult(deepScan);
    }


    /**
     * Enables cleaning, then for the shown mode selects default items, fills each group from quick
     * or deep trash data, drops groups that should not be displayed, copies child checked flags
     * and rebuilds the list with a slide, expanded groups and a smaller bottom margin.
     */
    private void loadScanResult(final boolean deepScan) {
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                // Enabled whatever the scan mode, ahead of the mode check below.
                cleanButton.setEnabled(true);
            }
        });

        if (this.showsDeepScan == deepScan) {
            TrashesData trashesData = this.trashHandler.getTrashesData();
            trashesData.loadCheckDefault(this.showsDeepScan);
            if (AppConfig.DEBUG) {
                long selectedSize = this.trashHandler.getTrashesData().getSelectedTrashSize(deepScan);
                long totalSize = this.trashHandler.getTrashesData().getSize(deepScan);
                Logger.d(TAG, "totalScannedSize:" + StringUtils.formatBytes(totalSize));
                Logger.d(TAG, "Scanned Size: " + totalSize);
                Logger.d(TAG, "Selected Size: " + selectedSize);
                Logger.d(TAG, "Log File: " + trashesData.getTrashSizeByType(TrashType.LOG_FILE, deepScan));
                Logger.d(TAG, "Apk File: " + trashesData.getTrashSizeByType(TrashType.APK_FILE, deepScan));
                Logger.d(TAG, "App Trash File: " + trashesData.getTrashSizeByType(TrashType.APP_TRASH_FILE, deepScan));
                Logger.d(TAG, "App Cache File: " + trashesData.getTrashSizeByType(TrashType.APP_CACHE, deepScan));
                Logger.d(TAG, "Mem: " + trashesData.getTrashSizeByType(TrashType.APP_MEM, deepScan));
                Logger.d(TAG, "Regular File: " + trashesData.getTrashSizeByType(TrashType.APP_TRASH_REGULAR_FILE, deepScan));
                Logger.d(TAG, "Large File: " + trashesData.getTrashSizeByType(TrashType.LARGE_FILE, deepScan));
                Logger.d(TAG, "Image File: " + trashesData.getTrashSizeByType(TrashType.IMAGE_FILE, deepScan));
                Logger.d(TAG, "Temp File: " + trashesData.getTrashSizeByType(TrashType.TEMP_FILE, deepScan));
                Logger.d(TAG, "Video File: " + trashesData.getTrashSizeByType(TrashType.VIDEO_FILE, deepScan));
                Logger.d(TAG, "Empty Folder File: " + trashesData.getTrashSizeByType(TrashType.EMPTY_FOLDER, deepScan));
                Logger.d(TAG, "Thumb File: " + trashesData.getTrashSizeByType(TrashType.THUMBNAIL, deepScan));
                Logger.d(TAG, "Uninstall App File: " + trashesData.getTrashSizeByType(TrashType.UNINSTALLED_APP, deepScan));
                Logger.d(TAG, "Use Time: " + (System.currentTimeMillis() - startTime));
            }
            List<Integer> invalidGroupIndexes = new ArrayList<>();
            for (int i = 0; i < this.trashGroups.size(); i++) {
                TrashGroup trashGroup = this.trashGroups.get(i);
                trashGroup.fillTrashes(this.showsDeepScan ? trashesData.getTrashDeep() : trashesData.getTrashQuick());
                if (!trashGroup.shouldBeDisplayed()) {
                    invalidGroupIndexes.add(i);
                }
            }

            // Copies are trimmed from the highest index down so earlier indexes stay valid:
            // removing [1, 3] as 3 then 1 keeps groups 0 and 2; the int cast selects remove(int
            // index) over remove(Object).
            if (!invalidGroupIndexes.isEmpty()) {
                List<TrashGroup> validGroups = new ArrayList<>(this.trashGroups);
                List<TrashGroupState> validStates = new ArrayList<>(this.groupStates);
                for (int index = invalidGroupIndexes.size() - 1; index >= 0; index--) {
                    validGroups.remove((int) invalidGroupIndexes.get(index));
                    validStates.remove((int) invalidGroupIndexes.get(index));
                }
                this.adapter = new TrashListAdapter(this, validGroups, validStates, this.expandedStates, true, this.sizeHistory, this.checkedStates);
                // checkedStates rows follow displayed order, so after removal row 1 holds the
                // flags of the second group still shown.
                for (int i = 0; i < validGroups.size(); i++) {
                    TrashGroup group = validGroups.get(i);
                    for (int j = 0; j < group.getChildItems().size(); j++) {
                        this.checkedStates[i][j] = group.getChildItems().get(j).isChecked();
                    }
                }
            } else {
                this.adapter = new TrashListAdapter(this, this.trashGroups, this.groupStates, this.expandedStates, true, this.sizeHistory, this.checkedStates);
                for (int i = 0; i < this.trashGroups.size(); i++) {
                    TrashGroup group = this.trashGroups.get(i);
                    for (int j = 0; j < group.getChildItems().size(); j++) {
                        this.checkedStates[i][j] = group.getChildItems().get(j).isChecked();
                    }
                }
            }

            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    CleanActivity.this.listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });

            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Slides the list to x 0, then to y -20dp, one second each, and shows the
                    // quick-scan selected size as the final progress text.
                    CleanActivity.this.slideView(listView, 0, UiUtils.dipToPx(-20), 1000);
                    mainTopLayout.setProgress(1.0f, StringUtils.formatBytes(CleanActivity.this.trashHandler.getTrashesData().getSelectedTrashSize(false)), getResources().getString(R.string.trash_found));

                }
            });

            // Expands every displayed group 1.5 s later, after the new adapter is in place.
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                }
            }, 1500);

            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    // Each call takes another 30dp off the list's bottom margin.
                    params.bottomMargin -= UiUtils.dipToPx(30);
                    listView.setLayoutParams(params);

                }
            });

        }
    }

    /**
     * Runs the X move and then the Y move in sequence through AnimatorSet.before, so the whole
     * slide lasts twice the duration.
     */
    private void slideView(View v, float x, float y, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX", x);
        anim.setDuration(duration);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "translationY", y);
        anim1.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        set.play(anim).before(anim1);
        set.start();
    }

    /**
     * Plays the clean animation and, after startDelayMs, counts the cleaned size from 0 up to
     * selectedSize's number, then hands off to the timed sequence in startCleanAnimations.
     */
    @Override
    public void onCleanStart() {
        this.cleanAnimation = cleanLayout.findViewById(R.id.clean_animation);
        this.cleanAnimation.playAnimation();
        this.cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {

            }

            public void onAnimationCancel(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {
            }
        });

        ThreadPool.postOnUiDelayed(new Runnable() {
            public void run() {
                String summary = StringUtils.formatBytes(CleanActivity.this.selectedSize);
                CleanActivity.this.appSettings.setCleanedSize(summary);
                String size;
                // Splits the summary into number and unit; the unit goes to the sizeUnit field
                // that the update listener reads.
                if (summary.endsWith("GB")) {
                    sizeUnit = "GB";
                    size = summary.substring(0, summary.length() - 2);
                } else if (summary.endsWith("MB")) {
                    sizeUnit = "MB";
                    size = summary.substring(0, summary.length() - 2);
                } else if (summary.endsWith("KB")) {
                    sizeUnit = "KB";
                    size = summary.substring(0, summary.length() - 2);
                } else {
                    sizeUnit = "B";
                    size = summary.substring(0, summary.length() - 1);
                }

                float value = Float.parseFloat(size);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, value);
                animator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // The ###.00 pattern omits a zero integer part, so 0.5 formats as
                                // .50; the added 0 makes it 0.50.
                                String valueText = new DecimalFormat("###.00").format(animator.getAnimatedValue());
                                if ((Float) animator.getAnimatedValue() <= 1.0f) {
                                    valueText = "0" + valueText;
                                }
                                trashSizeView.setText(valueText + " " + CleanActivity.this.sizeUnit);
                            }
                        });
                // 3000 + 800 = 3800 ms, so with the 1770 ms delay the count ends 5570 ms after
                // onCleanStart.
                animator.setDuration(animDurationMs + 800);
                animator.start();
            }
        }, startDelayMs);

        startCleanAnimations();
    }

    /**
     * Schedules the post-clean steps from a base of 6690 ms after onCleanStart: texts fade out at
     * 7690, return as the cleaned message at 8190, all three views slide up at 8990, the
     * interstitial and result page come at 10590, and the rate check runs at 13000.
     */
    private void startCleanAnimations() {
        ThreadPool.postOnUiDelayed(new Runnable() {
            public void run() {
                CleanActivity.this.fadeView(CleanActivity.this.trashSizeView, 1.0f, 0.0f, 500);
                CleanActivity.this.fadeView(CleanActivity.this.boostingText, 1.0f, 0.0f, 500);
            }
        }, (introDelayMs + startDelayMs + animDurationMs) + 1000);

        ThreadPool.postOnUiDelayed(new Runnable() {
            public void run() {
                // Appends " Trash" to the final count text and enlarges both labels before they
                // fade back in.
                trashSizeView.setText(trashSizeView.getText() + " Trash");
                boostingText.setTextSize(20.0f);
                boostingText.setText(getResources().getString(R.string.cleaned));
                trashSizeView.setTextSize(20.0f);
                CleanActivity.this.fadeView(CleanActivity.this.trashSizeView, 0.0f, 1.0f, 500);
                CleanActivity.this.fadeView(CleanActivity.this.boostingText, 0.0f, 1.0f, 500);
            }
        }, ((introDelayMs + startDelayMs) + animDurationMs) + 1000 + 500);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                int separatorWidth = 10;
                int totalWidth = UiUtils.getScreenWidthPixels();
                int leftTextWidth = trashSizeView.getWidth();
                int rightTextWidth = boostingText.getWidth();
                int separatorStart = leftTextWidth + UiUtils.dipToPx(separatorWidth);
                int margin = (totalWidth - separatorStart - rightTextWidth) / 2;
                leftOffset = margin - (totalWidth / 2 - leftTextWidth / 2) - UiUtils.dipToPx(30);
                rightOffset = (margin + leftTextWidth) - (totalWidth / 2 - rightTextWidth / 2);
            }
        }, ((introDelayMs + startDelayMs) + animDurationMs) + 1000 + 200);

        ThreadPool.postOnUiDelayed(new Runnable() {
            public void run() {
                // Each view moves to x 0, then after 800 ms rises by its own distance while fading
                // out, finishing at 10590 ms just as the result page appears.
                CleanActivity.this.slideAndFadeView(CleanActivity.this.cleanAnimation, 0.0f, UiUtils.dipToPx(-200), 800);
                CleanActivity.this.slideAndFadeView(CleanActivity.this.trashSizeView, 0.0f, UiUtils.dipToPx(-234), 800);
                CleanActivity.this.slideAndFadeView(CleanActivity.this.boostingText, 0.0f, UiUtils.dipToPx(-240), 800);

            }
        }, ((introDelayMs + startDelayMs) + animDurationMs) + 2100 + 200);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {

                // Same rate rule as the already-cleaned page: exactly the fifth total clean,
                // switch 1, not rated and never shown.
                if (AppPrefs.getInstance().getTotalCleanCount() == 5 && AdConfig.getInstance(CleanActivity.this.getApplicationContext()).getRateSwitch() == 1) {
                    if (!AdConfig.getInstance(CleanActivity.this.getApplicationContext()).isRated() && AppPrefs.getInstance().getRateShownTime() == 0) {
                        RateDialogHelper.getInstance(CleanActivity.this).show();
                    }
                }
            }
        }, 13000);


        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                // Interstitial for the result key, requested at the same moment the result page is
                // revealed.
                onAdRequested(getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL));
            }
        }, ((introDelayMs + startDelayMs) + animDurationMs) + 2100 + 200 + 1600);

        ThreadPool.postOnUiDelayed(new Runnable() {
            public void run() {

                // Reveals the finished layout and fills it like the already-cleaned page: saved
                // size, native ad and the same three-way choice of rate, share and upper ad
                // visibility.
                CleanActivity.this.findViewById(R.id.clean_finished_layout).setVisibility(View.VISIBLE);
                TextView size = cleanLayout.findViewById(R.id.cleaned_trash_size);
                size.setText(appSettings.getCleanedSize());
                if (TextUtils.isEmpty(appSettings.getCleanedSize())) {
                    size.setText("30.9MB");
                }
                rateLayout = cleanLayout.findViewById(R.id.already_cleaned_rate_layout);
                shareLayout = cleanLayout.findViewById(R.id.already_cleaned_share_layout);
                ImageView hand = cleanLayout.findViewById(R.id.rate_hand);
                final FrameLayout nativeAdLayout = cleanLayout.findViewById(R.id.cleaned_finish_ad_container);
                nativeAdLayout.setVisibility(View.VISIBLE);
                NativeAdHelper.getInstance(CleanActivity.this).loadAd(nativeAdLayout, 20, getResources().getInteger(R.integer.AD_CLEAN_RESULT));
                FrameLayout upperAdLayout = cleanLayout.findViewById(R.id.cleaned_finish_ad_container_upper);

                if (NativeAdHelper.getInstance(CleanActivity.this).shouldShowRate()) {
                    rateLayout.setVisibility(View.VISIBLE);
                    NativeAdHelper.getInstance(CleanActivity.this).showRate(rateLayout, hand);
                    shareLayout.setVisibility(View.GONE);
                    upperAdLayout.setVisibility(View.GONE);
                } else if (NativeAdHelper.getInstance(CleanActivity.this).shouldHideUpperAd()) {
                    shareLayout.setVisibility(View.GONE);
                    rateLayout.setVisibility(View.GONE);
                    hand.setVisibility(View.GONE);
                    upperAdLayout.setVisibility(View.GONE);
                } else if (!NativeAdHelper.getInstance(CleanActivity.this).shouldHideUpperAd() && !NativeAdHelper.getInstance(CleanActivity.this).shouldShowRate()) {
                    rateLayout.setVisibility(View.GONE);
                    hand.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                }

            }
        }, ((introDelayMs + startDelayMs) + animDurationMs) + 2100 + 200 + 1600);
    }

    private void onAdRequested(int adKey) {
        AdManager.getInstance(this).showInterstitial(this, adKey);
    }

    /**
     * Animates alpha between the given values; startCleanAnimations pairs a 500 ms fade out with a
     * later fade in.
     */
    private void fadeView(View v, float startAlpha, float endAlpha, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endAlpha);
        anim.setDuration(duration);
        anim.start();

    }

    /**
     * Moves to x at once, then after a fixed 800 ms moves to y and fades to 0 together; with an
     * 800 ms duration the two stages run back to back.
     */
    public void slideAndFadeView(final View v, final float x, final float y, final long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX", x);
        anim.setDuration(duration);
        anim.start();

        ThreadPool.postOnUiDelayed(new Runnable() {
            public void run() {
                ObjectAnimator animY = ObjectAnimator.ofFloat(v, "translationY", y);
                animY.setDuration(duration);
                animY.start();

                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f);
                fadeOut.setDuration(duration);
                fadeOut.start();
            }
        }, 800);
    }


    @Override
    public void onCleaned(int index, long totalSize, TrashType trashType) {

    }

    @Override
    public void onCleanFinish(long cleanedSize) {

    }

    /**
     * An open ad popup is dismissed first. Within five minutes of the last clean, which includes
     * right after cleaning here, back opens OptimizeActivity and finishes; the interstitial key
     * goes only with the first such intent. Otherwise the default back behavior runs.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.getInstance(this).isShowing()) {
            AdManager.getInstance(this).dismiss();
        } else {
            long lastCleanTime = appSettings.getLastCleanTime();
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCleanTime < 5 * 60 * 1000) {
                Intent intent = new Intent(this, OptimizeActivity.class);
                if (!interstitialShown) {
                    intent.putExtra("fullscreen_adkey", getResources().getInteger(R.integer.AD_CLEAN_RESULT_INTERSTITIAL));
                    interstitialShown = true;
                }
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Every start from this activity uses the right-enter transition; overridePendingTransition
     * takes effect only right after startActivity or finish.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    /**
     * Plays the reverse slide pair whenever this screen finishes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }
}
