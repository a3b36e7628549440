/*
 * Collects trash in one pass. It first takes the other apps' running processes, then walks
 * external storage recursively, classifying files by path and name into the private found list. It
 * then moves the items, type by type in enum order, into the quick or deep list of its
 * TrashesData, reporting progress to the listener on the same thread. clean later works through
 * that list on a pool thread, killing or deleting each checked item and dropping it from the list.
 * clean therefore needs a finished scan and items already checked, for example by
 * loadCheckDefault.
 */
package master.app.libcleaner.trash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.thread.ThreadPool;

/** Finds the trash of one scan and cleans the checked part of it. */
public class TrashHandler {
    /** APP_MEM to APK_FILE. */
    private static final int TYPES = 7;

    private final Context context;
    private final TrashesData data = new TrashesData();
    /**
     * Everything found, in discovery order: processes first, then files in walk order. The loop in
     * scan regroups them by type.
     */
    private final List<TrashViewItem> found = new ArrayList<>();
    /**
     * Set before walk, which uses it to build relative paths and to keep the root itself out of
     * EMPTY_FOLDER.
     */
    private String rootPath;
    /**
     * walk skips this folder, so this app's own external data is never reported.
     */
    private File ownDir;

    TrashHandler(Context context) {
        this.context = context;
    }

    public TrashesData getTrashesData() {
        return data;
    }

    /** Finds everything, then reports it type by type. */
    void scan(ITrashScanListener listener, boolean deep) {
        listener.onScanStart(deep);
        String own = context.getPackageName();
        findProcesses(own);
        File root = Environment.getExternalStorageDirectory();
        // With no external storage directory, only the process items are found.
        if (root != null) {
            rootPath = root.getAbsolutePath();
            ownDir = new File(root, "Android/data/" + own);
            walk(root);
        }
        List<TrashViewItem> list = deep ? data.getTrashDeep() : data.getTrashQuick();
        long total = 0;
        // Each pass runs over all of found, so items land in the list grouped by type in enum
        // order. Percent for type i starts at i*100/7 and ends at (i+1)*100/7 with integer
        // division: 0 to 14 for APP_MEM, 85 to 100 for APK_FILE.
        for (int i = 0; i < TYPES; i++) {
            TrashType type = TrashType.values()[i];
            listener.onScanTypeStart(type);
            long typeSize = 0;
            for (TrashViewItem item : found) {
                if (item.getType() == type) {
                    list.add(item);
                    typeSize += item.getSize();
                    total += item.getSize();
                    // desc is the item's path, which for APP_MEM is the package name.
                    listener.onProgressUpdate(deep, item.getPath(), i * 100 / TYPES, total);
                }
            }
            listener.onProgressUpdate(deep, type.name(), (i + 1) * 100 / TYPES, total);
            listener.onScanTypeFinish(deep, type, typeSize);
        }
        listener.onScanFinish(deep);
    }

    private void findProcesses(String own) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // The first listed package stands for the process, with processName as the fallback.
            String pkg = p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
            // seen.add returns false for a repeat, so when two processes share one package only
            // the first is counted.
            if (pkg == null || pkg.equals(own) || !seen.add(pkg)) {
                continue;
            }
            Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{p.pid});
            // getTotalPss is in kB. The long multiply gives bytes without int overflow: 3,000,000
            // kB becomes 3,072,000,000 bytes.
            long size = info != null && info.length > 0 ? info[0].getTotalPss() * 1024L : 0;
            // The path is the package name, which clean passes to killBackgroundProcesses.
            add(TrashType.APP_MEM, p.processName != null ? p.processName : pkg, pkg, size);
        }
    }

    /** One walk; each path goes to the first type (in scan order) that it fits. */
    private void walk(File dir) {
        // listFiles returns null for an unreadable folder, whose contents are then skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // A folder with no entries at all becomes a zero-size EMPTY_FOLDER; a folder holding only
        // empty subfolders does not.
        if (files.length == 0 && !dir.getAbsolutePath().equals(rootPath)) {
            add(TrashType.EMPTY_FOLDER, dir.getName(), dir.getAbsolutePath(), 0);
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // File.equals compares paths, so the own folder's whole subtree is skipped.
                if (!f.equals(ownDir)) {
                    walk(f);
                }
                continue;
            }
            // For example, root /storage/emulated/0 and file
            // /storage/emulated/0/DCIM/.thumbnails/a.jpg give DCIM/.thumbnails/a.jpg.
            String rel = f.getAbsolutePath().substring(rootPath.length() + 1);
            // Locale.US keeps lowercasing independent of the device language, so FILE.LOG and
            // x.Apk still match.
            String name = f.getName().toLowerCase(Locale.US);
            TrashType type = null;
            // The order settles overlaps: Android/data/pkg/cache/x.log is APP_TRASH_FILE, not
            // LOG_FILE. The path tests are case-sensitive, matches needs the whole path to fit,
            // and .+ spans subfolders.
            if (rel.matches("Android/data/[^/]+/cache/.+")) {
                type = TrashType.APP_TRASH_FILE;
            } else if (rel.startsWith("DCIM/.thumbnails/")) {
                type = TrashType.THUMBNAIL;
            } else if (name.endsWith(".tmp")) {
                type = TrashType.TEMP_FILE;
            } else if (name.endsWith(".log")) {
                type = TrashType.LOG_FILE;
            } else if (name.endsWith(".apk")) {
                type = TrashType.APK_FILE;
            }
            // Files that match no type are not recorded.
            if (type != null) {
                add(type, f.getName(), f.getAbsolutePath(), f.length());
            }
        }
    }

    private void add(TrashType type, String name, String path, long size) {
        found.add(new TrashViewItem(type, name, path, size));
    }

    /** onCleanStart runs on the calling thread, the rest on the pool. */
    public void clean(final boolean deep, final ITrashCleanListener listener) {
        // Runs before the background work is queued, so it always precedes onCleaned.
        listener.onCleanStart();
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<TrashViewItem> list = deep ? data.getTrashDeep() : data.getTrashQuick();
                long total = 0;
                int index = 0;
                // The CopyOnWriteArrayList iterator walks a snapshot, so removing the current item
                // inside the loop neither throws nor skips anything.
                for (TrashViewItem item : list) {
                    if (!item.isChecked()) {
                        continue;
                    }
                    if (item.getType() == TrashType.APP_MEM) {
                        am.killBackgroundProcesses(item.getPath());
                    } else {
                        new File(item.getPath()).delete();
                    }
                    // Removal means later TrashesData sums leave cleaned items out.
                    list.remove(item);
                    total += item.getSize();
                    // index counts cleaned items only, and total is cumulative: checked sizes 100
                    // and 300 give onCleaned(0, 100, …), onCleaned(1, 400, …), then
                    // onCleanFinish(400). These run on the pool thread, so the listener must post
                    // UI work itself.
                    listener.onCleaned(index++, total, item.getType());
                }
                listener.onCleanFinish(total);
            }
        });
    }
}
