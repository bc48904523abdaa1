package com.zentetec.common.util;

import java.util.Random;

public class RateUtils {
    private static final Random random = new Random();

    /**
     * True with the given chance in percent: 0 never, 100 always.
     */
    public static boolean checkRate(int rate) {
        return random.nextInt(100) < rate;
    }
}
