package com.zennora.allround.request;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject json);

    void onFailure(RequestError error);
}
