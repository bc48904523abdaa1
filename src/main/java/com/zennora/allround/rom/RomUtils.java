package com.zennora.allround.rom;

import android.os.Build;

/**
 * The phone maker's ROM family, from Build.MANUFACTURER and Build.BRAND.
 */
public class RomUtils {

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
