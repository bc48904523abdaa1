package com.valdalix.master.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the stored per-day counters.
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /** The current time written with the given pattern. */
    public static String getNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The day of a date text that starts with yyyy-MM-dd; text that is no date is returned as is. */
    public static String formatDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
