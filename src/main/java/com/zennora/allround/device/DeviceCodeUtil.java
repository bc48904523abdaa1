package com.zennora.allround.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennora.allround.config.DeviceCodeConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * A stable code for this device: the MD5 of its Android id (or of a random id), kept once made.
 */
public class DeviceCodeUtil {
    private static String deviceCode;

    public static synchronized String getDeviceCode(Context context, DeviceCodeConfig config) {
        if (deviceCode != null) {
            return deviceCode;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_code", 0);
        deviceCode = prefs.getString("code", null);
        if (deviceCode == null) {
            String id = config.useAndroidId
                    ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            deviceCode = md5(id);
            prefs.edit().putString("code", deviceCode).apply();
        }
        return deviceCode;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
