/*
 * Groups APP_TRASH_FILE items, the files under apps' cache folders.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.trash.TrashType;

public class TrashCacheGroup extends TrashGroup {
    public TrashCacheGroup() {
        super("App Cache", TrashType.APP_TRASH_FILE);
    }
}
