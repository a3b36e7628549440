/*
 * Stand-in for the app's ad layer (the ad network is not rebuilt): no ad is loaded, and each ad is
 * a plain, non-focusable popup saying "Ad", so Back reaches the activity.
 */
package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdManager {
    private static AdManager instance;
    private Context appContext;
    private PopupWindow popup;
    private int statusColor;

    /** One per application: the popup's state is shared by every screen. */
    public static AdManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AdManager();
            instance.appContext = context.getApplicationContext();
        }
        return instance;
    }

    public void showSplashAd(int adId, RelativeLayout adLayout, FrameLayout adContainer, View splashView) {
        adLayout.setVisibility(View.VISIBLE);
    }

    public String getVpnPackageName(Context context) {
        return context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE).getString("vpn_package", "com.example.turbovpn");
    }

    public void showIconAd(Activity activity, View anchor, int x, int y, int statusColor) {
        showPopup(activity, anchor, x, y, statusColor);
    }

    public void showPopup(Activity activity, View anchor, int x, int y, int statusColor) {
        dismiss();
        TextView text = new TextView(activity);
        text.setText("Ad");
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.statusColor = statusColor;
        popup.showAsDropDown(anchor, x, y);
    }

    /** The full-screen ad: the same popup at the top of the window, once the window is attached. */
    public void showInterstitial(final Activity activity, int adKey) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                showPopup(activity, decor, 0, -decor.getHeight(), activity.getWindow().getStatusBarColor());
            }
        });
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public boolean isAdShowing() {
        return isShowing();
    }

    /** Closes the popup and gives the status bar back the colour passed in with it. */
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
            ((Activity) popup.getContentView().getContext()).getWindow().setStatusBarColor(statusColor);
        }
        popup = null;
    }

    public void dismissAd() {
        dismiss();
    }
}
