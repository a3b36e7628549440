/*
 * Lists every running process except this app's own, each paired with its total PSS in kB from
 * ActivityManager. A null process list yields an empty result.
 */
package app.master.boostmaster.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

import app.master.boostmaster.model.AppUsage;

public class AppUsageLoader {

    /** The running processes of other apps with their memory in kB. */
    public static List<AppUsage> load(Context context) {
        List<AppUsage> usages = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return usages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name is compared with this app's package name, so only its main process
            // is skipped; a process named "pkg:remote" would still be listed.
            if (process.processName.equals(context.getPackageName())) {
                continue;
            }
            AppUsage usage = new AppUsage();
            usage.packageName = process.processName;
            Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{process.pid});
            // getTotalPss is in kB and is stored unchanged; TrashHandler converts the same figure
            // to bytes.
            usage.memoryUsage = info != null ? info[0].getTotalPss() : 0;
            usages.add(usage);
        }
        return usages;
    }
}
