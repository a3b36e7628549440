/*
 * Groups APP_MEM items, which are running processes with their memory.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.trash.TrashType;

public class TrashMemGroup extends TrashGroup {
    public TrashMemGroup() {
        super("Memory", TrashType.APP_MEM);
    }
}
