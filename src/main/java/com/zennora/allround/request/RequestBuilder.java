package com.zennora.allround.request;

/**
 * One config request: the scene, request id and config ids to fetch.
 */
public class RequestBuilder {
    final String scene;
    final ResponseCallback callback;
    int requestId;
    int[] ids;
    boolean forceRefresh;

    public RequestBuilder(String scene, ResponseCallback callback) {
        this.scene = scene;
        this.callback = callback;
    }

    public RequestBuilder setRequestId(int requestId) {
        this.requestId = requestId;
        return this;
    }

    public RequestBuilder setIds(int[] ids) {
        this.ids = ids;
        return this;
    }

    public RequestBuilder setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }
}
