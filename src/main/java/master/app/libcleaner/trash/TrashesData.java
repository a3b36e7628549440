/*
 * Two lists, one per scan kind, holding found items. The scan fills one, the adapter and the sums
 * read it, and clean removes from it.
 */
package master.app.libcleaner.trash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.app.libcleaner.space.TrashViewItem;

/** The items found by the quick and by the deep scan, kept apart. */
public class TrashesData {
    /**
     * CopyOnWriteArrayList because the scan and clean threads change these lists while other
     * threads iterate them; each iteration sees a fixed snapshot.
     */
    private final List<TrashViewItem> quick = new CopyOnWriteArrayList<>();
    private final List<TrashViewItem> deep = new CopyOnWriteArrayList<>();

    public List<TrashViewItem> getTrashQuick() {
        return quick;
    }

    public List<TrashViewItem> getTrashDeep() {
        return deep;
    }

    /** Checks every item but the apk files, which may still be wanted. */
    public void loadCheckDefault(boolean isDeep) {
        // Overwrites every earlier choice, so calling it after the user has ticked rows resets
        // them.
        for (TrashViewItem item : isDeep ? deep : quick) {
            item.setChecked(item.getType() != TrashType.APK_FILE);
        }
    }

    public long getSelectedTrashSize(boolean isDeep) {
        return sum(isDeep, null, true);
    }

    public long getSize(boolean isDeep) {
        return sum(isDeep, null, false);
    }

    public long getTrashSizeByType(TrashType type, boolean isDeep) {
        return sum(isDeep, type, false);
    }

    /**
     * A null type means any type. For example, a checked LOG item of 200 and an unchecked APK item
     * of 500 give selected 200, size 700 and APK size 500.
     */
    private long sum(boolean isDeep, TrashType type, boolean checkedOnly) {
        long size = 0;
        for (TrashViewItem item : isDeep ? deep : quick) {
            if ((type == null || item.getType() == type) && (!checkedOnly || item.isChecked())) {
                size += item.getSize();
            }
        }
        return size;
    }
}
