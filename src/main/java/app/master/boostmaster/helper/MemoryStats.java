/*
 * Reads memory and data-partition figures from the platform on every call. getInstance builds a
 * new wrapper each time, and nothing is cached.
 */
package app.master.boostmaster.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class MemoryStats {
    private final Context context;

    private MemoryStats(Context context) {
        this.context = context;
    }

    public static MemoryStats getInstance(Context context) {
        return new MemoryStats(context);
    }

    /** Used memory over total, from 0 to 1. */
    public float getMemoryUsageRatio() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // For example, totalMem 4,000,000,000 and availMem 1,000,000,000 give 3,000,000,000 /
        // 4,000,000,000 = 0.75.
        return (info.totalMem - info.availMem) / (float) info.totalMem;
    }

    /** Total, free and used bytes of the data partition. */
    public long[] getStorageInfo() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        long free = statFs.getAvailableBytes();
        // Available bytes are those usable by apps, so the used figure also counts blocks the
        // system reserves.
        return new long[]{total, free, total - free};
    }
}
