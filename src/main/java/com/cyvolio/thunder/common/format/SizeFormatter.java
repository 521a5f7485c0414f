/*
 * Turns a byte count into text by dividing by 1024 per unit and printing one decimal in the US
 * locale, so the separator is a dot.
 */
package com.cyvolio.thunder.common.format;

import java.util.Locale;

/**
 * Byte counts as text, e.g. 1288490188 gives "1.2 GB".
 */
public final class SizeFormatter {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size / 1024.0;
        int unit = 0;
        // Stops at TB, so larger values print as, for example, 2048.0 TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
