/*
 * Turns byte counts into short, human-readable sizes.
 */
package master.app.libcleaner.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtils {
    private static final String[] UNITS = {"GB", "MB", "KB"};

    /** 1024-based, e.g. "30.9MB", "7KB", "512B": at most one decimal, '.' as separator. */
    public static String formatBytes(long bytes) {
        // A new DecimalFormat per call, since DecimalFormat is not thread-safe and callers may be
        // on any thread.
        DecimalFormat format = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        for (int i = 0; i < UNITS.length; i++) {
            // i = 0, 1 and 2 give 2^30, 2^20 and 2^10, so the largest unit not above the value
            // wins; for example, 32,400,000 bytes prints as 30.9MB.
            long unit = 1L << (10 * (3 - i));
            if (bytes >= unit) {
                return format.format((double) bytes / unit) + UNITS[i];
            }
        }
        // Values under 1024, including zero and negatives, print as plain bytes.
        return bytes + "B";
    }
}
