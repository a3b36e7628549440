/*
 * Reads /proc/meminfo token by token, keeping the numbers that follow the MemTotal: and
 * MemAvailable: labels.
 */
package app.master.boostmaster.helper;

import java.io.File;
import java.util.Scanner;

public class SystemMemoryReader {

    /** {used, total} in kB from /proc/meminfo, or {0, 0} when it can't be read. */
    public static int[] getSystemMemory() {
        int[] memory = new int[2];
        try (Scanner scanner = new Scanner(new File("/proc/meminfo"))) {
            int available = 0;
            while (scanner.hasNext()) {
                String key = scanner.next();
                if (key.equals("MemTotal:")) {
                    memory[1] = scanner.nextInt();
                } else if (key.equals("MemAvailable:")) {
                    available = scanner.nextInt();
                }
            }
            // For example, MemTotal 3000000 and MemAvailable 1000000 give {2000000, 3000000}. If
            // there is no MemAvailable line, used equals total.
            memory[0] = memory[1] - available;
        } catch (Exception e) {
            // Any read or parse failure, even one after MemTotal was read, resets the result to
            // {0, 0}.
            memory = new int[2];
        }
        return memory;
    }
}
