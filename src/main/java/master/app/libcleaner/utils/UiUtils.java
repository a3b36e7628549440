/*
 * Screen metrics from Resources.getSystem(), which gives the device's own display rather than any
 * app-level configuration.
 */
package master.app.libcleaner.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UiUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Rounds to the nearest pixel, so negative values keep their magnitude. */
    public static int dipToPx(int dip) {
        // For example, 16 dip at density 2.625 is 42 px.
        return Math.round(dip * metrics().density);
    }

    public static int getScreenHeightPixels() {
        return metrics().heightPixels;
    }

    public static int getScreenWidthPixels() {
        return metrics().widthPixels;
    }
}
