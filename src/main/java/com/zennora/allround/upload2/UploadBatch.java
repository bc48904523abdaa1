package com.zennora.allround.upload2;

import com.zennora.allround.json.JsonKey;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>批量上传结构</p>
 */
public class UploadBatch<T extends Mergeable> {

    @JsonKey(name = "type")
    public String type;

    @JsonKey(name = "uploadBeans")
    public List<T> uploadBeans;

    @JsonKey(name = "cacheKeys")
    public List<String> cacheKeys;

    @JsonKey(name = "cacheTime")
    public long cacheTime;

    public UploadBatch(){
        uploadBeans = new ArrayList<>();
        cacheKeys = new ArrayList<>();
        cacheTime = 0;
    }
}
