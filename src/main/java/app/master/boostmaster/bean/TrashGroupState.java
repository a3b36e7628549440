/*
 * Per-group holder read by the adapter. While scanFinished is false, the adapter ignores size and
 * reads the running size history instead.
 */
package app.master.boostmaster.bean;

public class TrashGroupState {
    private boolean scanFinished;
    private long size;

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
