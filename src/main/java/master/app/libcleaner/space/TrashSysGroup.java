/*
 * Gathers four file types under one "System Junk" group: thumbnails, temp files, log files and
 * empty folders.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.trash.TrashType;

public class TrashSysGroup extends TrashGroup {
    public TrashSysGroup() {
        super("System Junk", TrashType.THUMBNAIL, TrashType.TEMP_FILE, TrashType.LOG_FILE, TrashType.EMPTY_FOLDER);
    }
}
