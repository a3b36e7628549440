/*
 * Groups APK_FILE items under the "APK Files" name.
 */
package master.app.libcleaner.space;

import master.app.libcleaner.trash.TrashType;

public class TrashApkGroup extends TrashGroup {
    public TrashApkGroup() {
        super("APK Files", TrashType.APK_FILE);
    }
}
