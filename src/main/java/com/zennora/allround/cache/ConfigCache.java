/*
 * Caches flag-filtered FlagConfig item lists in memory per id and flag, loading them from
 * AdConfigManager2 on a miss. getConfigs registers the shared ConfigReceiver for each id it
 * serves. A broadcast for that id nulls the id's cached lists and triggers the listeners whose
 * getId matches.
 */
package com.zennora.allround.cache;

import android.content.BroadcastReceiver;

import com.zennora.allround.adconfig.FlagConfig;
import com.zennora.allround.config.AdConfigManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigCache {
    private List<Listener> listeners = new ArrayList<Listener>();
    private BroadcastReceiver receiver=new ConfigReceiver(this);
    /**
     * A null value marks an invalidated entry, which getConfigs reloads on its next call.
     */
    Map<CacheKey,List<FlagConfig.FlagConfigItem>>cache=new HashMap<>();
    private Map<String, FlagConfig.FlagConfigItem> configsByName=new HashMap<>();
    private Map<String, Long> timestamps=new HashMap<>();
    public static ConfigCache getInstance(){
        return InstanceHolder.instance;
    }

    private ConfigCache(){}

    private static class InstanceHolder {
        static ConfigCache instance=new ConfigCache();
    }

    /**
     * Drops null listeners while iterating, and calls onTrigger on each listener whose getId
     * equals adConfigId.
     */
    void notifyListeners(int adConfigId) {
        Iterator<Listener> it = listeners.iterator();
        while(it.hasNext()) {
            Listener l = it.next();
            if(l == null) {
                it.remove();
                continue;
            }
            int id=l.getId();
            if(id==adConfigId){
                l.onTrigger();
            }
        }
    }

    public <TConfig extends FlagConfig.FlagConfigItem, T extends FlagConfig<TConfig>>List<TConfig> getConfigs(int id, long flag, Class<T> type){
        List<FlagConfig.FlagConfigItem>items=cache.get(new CacheKey(id,flag));
        List<TConfig>out=new ArrayList<>();
        AdConfigManager2.getInstance().registerReceivers(receiver,id);
        if(items==null){
            List<TConfig> configs = AdConfigManager2.getInstance().getConfigList(id,type);
            // An empty or null load is not cached, so the next call asks AdConfigManager2 again.
            if(configs!=null&&!configs.isEmpty()){
                for(TConfig item:configs){
                    // An item is kept only if every bit of flag is set in its flags: flag 0b0101
                    // keeps flags 0b0111 but drops 0b0110, and flag 0 keeps every item.
                    if (((item.getFlags() & flag) == flag)) {
                        out.add(item);
                    }
                }
                cache.put(new CacheKey(id,flag),(List)out);
            }
        }
        else{
            try {
                out=(List<TConfig>)items;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return out;
    }

    public void addListener(Listener listener) {
        // Duplicates are found with equals, so one listener is held once.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface Listener {
        void onTrigger();
        int getId();
    }
}
