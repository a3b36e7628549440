package app.master.boostmaster.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class MemoryStats {
    private final Context context;

    private MemoryStats(Context c) { context = c; }

    public static MemoryStats getInstance(Context c) { return new MemoryStats(c); }

    public float getMemoryUsageRatio() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return (mi.totalMem - mi.availMem) / (float) mi.totalMem;
    }

    public long[] getStorageInfo() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        long free = fs.getAvailableBytes();
        return new long[]{fs.getTotalBytes(), free, fs.getTotalBytes() - free};
    }
}
