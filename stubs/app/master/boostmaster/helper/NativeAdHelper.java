/*
 * Stand-in for the app's native-ad layer (the ad network is not rebuilt): it loads no ads, and its
 * answers come from the "ad_settings" SharedPreferences file so that a test can set them.
 */
package app.master.boostmaster.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class NativeAdHelper {
    private final Context context;
    private final SharedPreferences settings;

    private NativeAdHelper(Context context) {
        this.context = context;
        settings = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static NativeAdHelper getInstance(Context context) {
        return new NativeAdHelper(context);
    }

    public void loadAd(FrameLayout container, int count, int adKey) {
    }

    public boolean shouldShowRate() {
        return settings.getBoolean("show_rate", false);
    }

    public boolean shouldHideUpperAd() {
        return settings.getBoolean("hide_upper_ad", false);
    }

    /** Tapping the rate layout opens the rate dialog. */
    public void showRate(RelativeLayout rateLayout, ImageView hand) {
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialogHelper.getInstance((Activity) context).show();
            }
        });
    }
}
