// Stand-in for the size formatter of the native junk scanner library com.cleaner.util (not in the repo).
package com.cleaner.util;

import java.util.Locale;

/** Byte counts as text in decimal units (1 KB = 1000 B): 1234567 gives 1.234567, "MB", "1.2", "1.2MB". */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(double size) {
        int index = 0;
        while (size >= 1000 && index < UNITS.length - 1) {
            size /= 1000;
            index++;
        }
        return index;
    }

    /** The amount in its unit. */
    public static double getSpeedValue(double size) {
        return size / Math.pow(1000, unitIndex(size));
    }

    /** The unit, "B" to "TB". */
    public static String getSpeedUnit(double size) {
        return UNITS[unitIndex(size)];
    }

    /** The amount in its unit as text, with one decimal above bytes. */
    public static String formatValue(double size) {
        return String.format(Locale.getDefault(), unitIndex(size) == 0 ? "%.0f" : "%.1f", getSpeedValue(size));
    }

    /** Amount and unit, e.g. "1.2MB". */
    public static String format(double size) {
        return formatValue(size) + getSpeedUnit(size);
    }

    /** Same as {@link #format(double)}. */
    public static String formatSize(double size) {
        return format(size);
    }
}
