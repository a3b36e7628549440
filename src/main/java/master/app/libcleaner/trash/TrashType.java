/*
 * Kinds of trash items. TrashHandler scans the first seven in declaration order, so reordering
 * them changes the scan and report order.
 */
package master.app.libcleaner.trash;

/** The first seven are scanned, in this order. */
public enum TrashType {
    APP_MEM, APP_TRASH_FILE, THUMBNAIL, TEMP_FILE, LOG_FILE, EMPTY_FOLDER, APK_FILE,
    APP_CACHE, APP_TRASH_REGULAR_FILE, LARGE_FILE, IMAGE_FILE, VIDEO_FILE, UNINSTALLED_APP
}
