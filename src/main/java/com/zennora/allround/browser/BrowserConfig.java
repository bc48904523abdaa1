package com.zennora.allround.browser;

import android.support.annotation.NonNull;

import com.zennora.allround.adconfig.ConfigList;

import org.json.JSONObject;

/**
 * Config 126: the browser entry, its switch and the page it opens.
 */
public class BrowserConfig extends ConfigList<BrowserConfig.Data> {
    @Override
    protected Data parseItem(@NonNull JSONObject jsonObject) {
        Data data = new Data();
        data.parseFields(jsonObject);
        return data;
    }

    public static class Data extends ConfigItem {
        private String url;
        private boolean enabled;

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            super.parseFields(jsonObject);
            this.url = jsonObject.optString("url");
            this.enabled = jsonObject.optInt("switch") == 1;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
