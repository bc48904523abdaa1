package com.zennora.allround.wallpaper;

import android.support.annotation.NonNull;

import com.zennora.allround.adconfig.ConfigList;

import org.json.JSONObject;

/**
 * Config 139: the live-wallpaper offer per ROM family, the user agreement and the phone-state
 * permission.
 */
public class WallpaperConfig extends ConfigList<WallpaperConfig.Data> {
    @Override
    protected Data parseItem(@NonNull JSONObject jsonObject) {
        Data data = new Data();
        data.parseFields(jsonObject);
        return data;
    }

    public static class Data extends ConfigItem {
        private boolean enabled;
        private boolean newUserEnabled;
        private boolean huaweiEnabled;
        private boolean oppoEnabled;
        private boolean xiaomiEnabled;
        private boolean vivoEnabled;
        private boolean agreementRequired;
        private boolean imeiPermissionEnabled;

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            super.parseFields(jsonObject);
            this.enabled = jsonObject.optInt("wallpaper_switch") == 1;
            this.newUserEnabled = jsonObject.optInt("wallpaper_new_user") == 1;
            this.huaweiEnabled = jsonObject.optInt("wallpaper_huawei") == 1;
            this.oppoEnabled = jsonObject.optInt("wallpaper_oppo") == 1;
            this.xiaomiEnabled = jsonObject.optInt("wallpaper_xiaomi") == 1;
            this.vivoEnabled = jsonObject.optInt("wallpaper_vivo") == 1;
            this.agreementRequired = jsonObject.optInt("agreement") == 1;
            this.imeiPermissionEnabled = jsonObject.optInt("imei_permission") == 1;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isNewUserEnabled() {
            return newUserEnabled;
        }

        public boolean isHuaweiEnabled() {
            return huaweiEnabled;
        }

        public boolean isOppoEnabled() {
            return oppoEnabled;
        }

        public boolean isXiaomiEnabled() {
            return xiaomiEnabled;
        }

        public boolean isVivoEnabled() {
            return vivoEnabled;
        }

        public boolean isAgreementRequired() {
            return agreementRequired;
        }

        public boolean isImeiPermissionEnabled() {
            return imeiPermissionEnabled;
        }
    }
}
