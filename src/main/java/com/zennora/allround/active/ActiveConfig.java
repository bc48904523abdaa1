package com.zennora.allround.active;

import android.support.annotation.NonNull;

import com.zennora.allround.adconfig.ConfigList;

import org.json.JSONObject;

/**
 * Config 139 as the activation reads it: whether to ask for the phone-state permission.
 */
public class ActiveConfig extends ConfigList<ActiveConfig.Data> {
    @Override
    protected Data parseItem(@NonNull JSONObject jsonObject) {
        Data data = new Data();
        data.parseFields(jsonObject);
        return data;
    }

    public static class Data extends ConfigItem {
        private boolean phonePermission;

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            super.parseFields(jsonObject);
            this.phonePermission = jsonObject.optInt("imei_permission") == 1;
        }

        public boolean shouldRequestPhonePermission() {
            return phonePermission;
        }
    }
}
