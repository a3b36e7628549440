/*
 * Scan callbacks. TrashHandler.scan calls onScanStart(deep); then, for each type, onScanTypeStart,
 * onProgressUpdate and onScanTypeFinish; then onScanFinish(deep), all on the scan thread.
 */
package master.app.libcleaner.trash;

public interface ITrashScanListener {
    void onScanStart();

    void onScanStart(boolean deep);

    void onScanTypeStart(TrashType type);

    void onProgressUpdate(boolean deep, String desc, int percent, long runningTotal);

    void onScanTypeFinish(boolean deep, TrashType type, long typeSize);

    void onScanStop(boolean deep);

    void onScanFinish();

    void onScanFinish(boolean deep);
}
