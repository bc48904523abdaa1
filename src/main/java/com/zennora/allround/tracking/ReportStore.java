/*
 * Persists UploadBatch objects as Gson JSON strings in a KeyValueStore and reads them back by key,
 * choosing the element type from words in the key. UploadTask saves failed batches here.
 * CacheUploader loads them for retry and deletes them through loadRaw.
 */
package com.zennora.allround.tracking;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentetec.common.service.JsonSerializer;
import com.zentetec.common.util.KeyValueStore;
import com.zennora.allround.upload2.Mergeable;
import com.zennora.allround.upload2.UploadBatch;

import java.lang.reflect.Type;

public class ReportStore {

    public static ReportStore getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static ReportStore instance = new ReportStore();
    }

    private KeyValueStore store = KeyValueStore.getInstance(JsonSerializer.getInstance());
    private Gson gson = new GsonBuilder().create();

    private ReportStore() {
    }

    /**
     * A null batch is ignored and nothing is written.
     */
    public <T extends Mergeable> void save(@NonNull String key, UploadBatch<T> data) {
        if (data == null) {
            return;
        }
        String json = gson.toJson(data);
        store.put(key, json);
    }

    /**
     * get report
     */
    public UploadBatch load(@NonNull String key) {
        String json = store.getString(key);
        UploadBatch propData = null;
        boolean empty = TextUtils.isEmpty(json);
        // An absent or empty stored string returns null, which CacheUploader treats as a dead key.
        if (empty) {
            return null;
        }
        Type type = null;
        // Checks run in this order and the first word found wins, so a key containing both "fill"
        // and "show" is read as fill records. Matching is case-sensitive, so "logicRequest" does
        // not contain "request".
        if (key.contains("active")) {
            type = new ActiveTypeToken(this).getType();
        } else if (key.contains("logicRequest")) {
            type = new LogicRequestTypeToken(this).getType();
        } else if (key.contains("request")) {
            type = new RequestTypeToken(this).getType();
        } else if (key.contains("fill")) {
            type = new FillTypeToken(this).getType();
        } else if (key.contains("show")) {
            type = new ShowTypeToken(this).getType();
        } else if (key.contains("click")) {
            type = new ClickTypeToken(this).getType();
        } else if (key.contains("download")) {
            type = new DownloadTypeToken(this).getType();
        } else if (key.contains("install")) {
            type = new InstallTypeToken(this).getType();
        }
        propData = gson.fromJson(json, type);
        return propData;
    }

    /**
     * Deletes the entry for key and returns what KeyValueStore.remove gives back; callers use it
     * to discard a batch.
     */
    public Object loadRaw(@NonNull String key) {
        return store.remove(key);
    }

}
