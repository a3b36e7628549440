package app.master.boostmaster.helper;

import java.io.File;
import java.util.Scanner;

public class SystemMemoryReader {
    // {used, total} kB or {0, 0}
    public static int[] getSystemMemory() {
        int[] m = new int[2];
        try (Scanner s = new Scanner(new File("/proc/meminfo"))) {
            while (s.hasNext()) {
                String key = s.next();
                if (key.equals("MemTotal:")) m[1] = s.nextInt();
                else if (key.equals("MemAvailable:")) m[0] = -s.nextInt();
            }
            m[0] += m[1];
        } catch (Exception e) {
            m = new int[2];
        }
        return m;
    }
}
