/*
 * Adds a flag bit mask to config items. FlagConfigItem.parseFields reads the common fields, then
 * takes one string stored under flagsKey and turns it into a long. It does this by checking every
 * name in the table that the concrete item returns from getFlagMap and ORing together the bits of
 * each name found.
 */
package com.zennora.allround.adconfig;

import android.support.annotation.NonNull;

import com.zentetec.common.sdk.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public abstract class FlagConfig<T extends FlagConfig.FlagConfigItem> extends ConfigList<T> {

    public static abstract class FlagConfigItem extends ConfigItem {
        public static final String flagsKey = StringDecoder.decode("");
        private long flags;

        protected abstract Map<String, Long> getFlagMap();

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            super.parseFields(jsonObject);
            this.flags = parseFlags(jsonObject.optString(flagsKey));
        }

        // Combines the bits of every flag name present in the list
        protected long parseFlags(String flagList) {
            String text = StringDecoder.decode("") + flagList + StringDecoder.decode("");
            Map<String, Long> flagMap = getFlagMap();
            // A subclass that returns no table gets a mask of 0.
            if (flagMap == null) {
                return 0;
            }
            long flags = 0;
            // Bits are combined with OR, so repeated names do no harm; names mapped to 1 and 4
            // that are both present give 5.
            for (String key : flagMap.keySet()) {
                if (text.contains(StringDecoder.decode("") + key + StringDecoder.decode(""))) {
                    flags |= flagMap.get(key);
                }
            }
            return flags;
        }

        public long getFlags() {
            return this.flags;
        }
    }
}
