/*
 * Fixed description of one found item plus a mutable checked flag; the UI sets the flag and
 * cleaning reads it.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.trash.TrashType;

/** One trash item; checked means selected for cleaning. */
public class TrashViewItem {
    private final TrashType type;
    private final String name;
    private final String path;
    private final long size;
    /**
     * volatile because the checkbox writes it on the UI thread and TrashHandler.clean reads it on
     * a pool thread, where the write must then be seen.
     */
    private volatile boolean checked;

    public TrashViewItem(TrashType type, String name, String path, long size) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public TrashType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The file path, or the package name for APP_MEM. */
    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
