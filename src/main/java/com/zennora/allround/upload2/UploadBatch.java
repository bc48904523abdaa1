/*
 * Gson-mapped batch that groups Mergeable records of one type string with the cache keys they came
 * from and a cache time.
 */
package com.zennora.allround.upload2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>批量上传结构</p>
 */
public class UploadBatch<T extends Mergeable> {

    @SerializedName("type")
    public String type;

    @SerializedName("uploadBeans")
    public List<T> uploadBeans;

    @SerializedName("cacheKeys")
    public List<String> cacheKeys;

    @SerializedName("cacheTime")
    public long cacheTime;

    /**
     * Starts with empty, non-null lists and a cache time of 0.
     */
    public UploadBatch(){
        uploadBeans = new ArrayList<>();
        cacheKeys = new ArrayList<>();
        cacheTime = 0;
    }
}
