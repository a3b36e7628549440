package app.master.boostmaster.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

import app.master.boostmaster.model.AppUsage;

public class AppUsageLoader {
    public static List<AppUsage> load(Context context) {
        List<AppUsage> list = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if (procs == null) return list;
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            if (p.processName.equals(context.getPackageName())) continue;
            AppUsage u = new AppUsage();
            u.packageName = p.processName;
            Debug.MemoryInfo[] mi = am.getProcessMemoryInfo(new int[]{p.pid});
            u.memoryUsage = mi != null ? mi[0].getTotalPss() : 0;
            list.add(u);
        }
        return list;
    }
}
