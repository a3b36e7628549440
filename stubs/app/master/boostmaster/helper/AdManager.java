/* Stand-in for the app's ad layer: each ad is a non-focusable popup saying "Ad". */
package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.*;

public class AdManager {
    private static AdManager instance;
    private Context app;
    private PopupWindow popup;
    private int color;

    // One per application
    public static AdManager getInstance(Context c) {
        if (instance == null || instance.app != c.getApplicationContext()) {
            instance = new AdManager();
            instance.app = c.getApplicationContext();
        }
        return instance;
    }

    public void showSplashAd(int adId, RelativeLayout adLayout, FrameLayout adContainer, View splashView) { adLayout.setVisibility(View.VISIBLE); }

    public String getVpnPackageName(Context c) { return c.getSharedPreferences("ad_settings", 0).getString("vpn_package", "com.example.turbovpn"); }

    public void showIconAd(Activity a, View anchor, int x, int y, int statusColor) { showPopup(a, anchor, x, y, statusColor); }

    public void showPopup(Activity a, View anchor, int x, int y, int statusColor) {
        dismiss();
        TextView text = new TextView(a);
        text.setText("Ad");
        popup = new PopupWindow(text, -2, -2);
        color = statusColor;
        popup.showAsDropDown(anchor, x, y);
    }

    // At the window's top once attached
    public void showInterstitial(final Activity a, int adKey) {
        final View decor = a.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                showPopup(a, decor, 0, -decor.getHeight(), a.getWindow().getStatusBarColor());
            }
        });
    }

    public boolean isShowing() { return popup != null && popup.isShowing(); }

    public boolean isAdShowing() { return isShowing(); }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
            ((Activity) popup.getContentView().getContext()).getWindow().setStatusBarColor(color);
        }
        popup = null;
    }

    public void dismissAd() { dismiss(); }
}
