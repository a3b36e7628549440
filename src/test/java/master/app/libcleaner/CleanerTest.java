/*
 * Tests the cleaner library directly, without any screen. One test covers byte formatting. Another
 * runs a quick scan of files planted with CleanActivityTest.plant, and its listener records each
 * callback into local collections. waitFor idles the main looper until a latch counted down in
 * onScanFinish(boolean) opens. The test then checks the scan order, per-type sizes, running total
 * and final percent, and builds the display groups from the scan results.
 */
package master.app.libcleaner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import master.app.libcleaner.space.TrashApkGroup;
import master.app.libcleaner.space.TrashCacheGroup;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashMemGroup;
import master.app.libcleaner.space.TrashSysGroup;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.trash.ITrashScanListener;
import master.app.libcleaner.trash.TrashHandler;
import master.app.libcleaner.trash.TrashManager;
import master.app.libcleaner.trash.TrashType;
import master.app.libcleaner.trash.TrashesData;
import master.app.libcleaner.utils.StringUtils;

import static app.master.boostmaster.ui.CleanActivityTest.plant;
import static app.master.boostmaster.ui.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

    @Test
    public void formatBytesPicksTheUnitAndKeepsANumberToParse() {
        // Below 1024 the value stays in bytes. Exact multiples drop the decimal ("7KB"), while 30
        // MB + 920 KB = 30.898 MB rounds to one decimal.
        assertEquals("512B", StringUtils.formatBytes(512));
        assertEquals("7KB", StringUtils.formatBytes(7 * 1024));
        assertEquals("30.9MB", StringUtils.formatBytes(30 * 1024 * 1024 + 920 * 1024));
        // 3 × 512 MB = 1536 MB, which is 1.5 GB. The long multiplier keeps the product from
        // overflowing int.
        assertEquals("1.5GB", StringUtils.formatBytes(3L * 512 * 1024 * 1024));
    }

    /** The scan order, the per-type sizes, the running total and the final 100 that CleanActivity rests on. */
    @Test
    public void scanReportsEachTypeInOrderAndGroupsTakeTheirOwn() throws Exception {
        // Unlike CleanActivityTest, the temp file is in a subfolder, the APK is at the root and
        // there is no empty folder. The total is 3000 + 2000 + 100 + 200 + 5000 = 10300.
        plant("Android/data/com.example.other/cache/c.bin", 3000);
        plant("DCIM/.thumbnails/t.jpg", 2000);
        plant("x/a.tmp", 100);
        plant("b.log", 200);
        plant("e.apk", 5000);
        final List<TrashType> started = new ArrayList<>();
        final Map<TrashType, Long> sizes = new EnumMap<>(TrashType.class);
        final List<Integer> percents = new ArrayList<>();
        // A one-element array so the anonymous listener can write the last total back.
        final long[] lastTotal = new long[1];
        final CountDownLatch finished = new CountDownLatch(1);
        TrashHandler handler = TrashManager.getInstance(RuntimeEnvironment.getApplication()).scan(new ITrashScanListener() {
            public void onScanStart() { }
            public void onScanStart(boolean deep) { }
            public void onScanTypeStart(TrashType type) { started.add(type); }
            public void onProgressUpdate(boolean deep, String desc, int percent, long total) {
                percents.add(percent);
                lastTotal[0] = total;
            }
            public void onScanTypeFinish(boolean deep, TrashType type, long size) { sizes.put(type, size); }
            public void onScanStop(boolean deep) { }
            public void onScanFinish() { }
            public void onScanFinish(boolean deep) { finished.countDown(); }
        }, false, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return finished.getCount() == 0;
            }
        });

        // The expected order is the declaration order of the first seven TrashType constants, so
        // reordering the enum changes what this test expects.
        assertEquals(Arrays.asList(TrashType.values()).subList(0, 7), started);
        assertEquals(Long.valueOf(3000), sizes.get(TrashType.APP_TRASH_FILE));
        assertEquals(Long.valueOf(2000), sizes.get(TrashType.THUMBNAIL));
        assertEquals(Long.valueOf(5000), sizes.get(TrashType.APK_FILE));
        // The final running total covers all five files.
        assertEquals(10300, lastTotal[0]);
        assertEquals(Integer.valueOf(100), percents.get(percents.size() - 1));

        TrashesData data = handler.getTrashesData();
        // The quick scan leaves the deep results empty.
        assertTrue(data.getTrashDeep().isEmpty());
        data.loadCheckDefault(false);
        assertEquals(10300, data.getSize(false));
        // After the default ticks, the unticked 5000-byte APK is left out: 10300 - 5000 = 5300.
        assertEquals(5300, data.getSelectedTrashSize(false));
        // The memory group finds no other process, so its count is 0. The system group takes the
        // thumbnail, temp and log files.
        TrashGroup[] groups = {new TrashMemGroup(), new TrashCacheGroup(), new TrashSysGroup(), new TrashApkGroup()};
        int[] counts = {0, 1, 3, 1};
        for (int i = 0; i < groups.length; i++) {
            groups[i].fillTrashes(data.getTrashQuick());
            assertEquals(counts[i], groups[i].getChildItems().size());
            // A group is displayed only when it has items. This is why CleanActivity lists three
            // groups with no memory group.
            assertEquals(counts[i] > 0, groups[i].shouldBeDisplayed());
        }
        TrashViewItem apk = groups[3].getChildItems().get(0);
        assertEquals(TrashType.APK_FILE, apk.getType());
        assertFalse(apk.isChecked());
    }
}
