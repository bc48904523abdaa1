/*
 * Invalidates the owning ConfigCache when a config broadcast arrives. An action that
 * AdConfigManager2 maps to an id above -1 nulls every cached list for that id, then notifies that
 * id's listeners.
 */
package com.zennora.allround.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.config.AdConfigManager2;

class ConfigReceiver extends BroadcastReceiver {
    final ConfigCache owner;
    ConfigReceiver(ConfigCache cache) {
        owner=cache;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this,context,intent);
        int id = AdConfigManager2.parseIdFromKey(intent.getAction());
        if (id > -1){
            for(CacheKey key:owner.cache.keySet()){
                if(key.getId()==id) {
                    // Replacing a value is not a structural change, so the keySet iteration
                    // continues.
                    owner.cache.put(key, null);
                }
            }
            owner.notifyListeners(id);
        }
    }
}
