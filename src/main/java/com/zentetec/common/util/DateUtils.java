package com.zentetec.common.util;

import java.util.TimeZone;

public class DateUtils {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * The number of the local calendar day that holds the given time.
     */
    public static long toDayNumber(long timeMillis) {
        return (timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / DAY_MILLIS;
    }

    public static boolean isSameDay(long timeMillis, long otherMillis) {
        return toDayNumber(timeMillis) == toDayNumber(otherMillis);
    }

    public static long getDay(long timeMillis) {
        return toDayNumber(timeMillis);
    }
}
