/*
 * Callbacks of TrashHandler.clean: start on the caller's thread, then each cleaned item and the
 * final total from a pool thread.
 */
package master.app.libcleaner.trash;

public interface ITrashCleanListener {
    void onCleanStart();

    void onCleaned(int index, long cleanedSoFar, TrashType type);

    void onCleanFinish(long total);
}
