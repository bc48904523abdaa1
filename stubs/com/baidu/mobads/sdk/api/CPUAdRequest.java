/*
 * Plain stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), an outside news-feed
 * service: the parameters of a feed request. Only the members the app calls.
 */
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    final String customUserId;

    CPUAdRequest(Builder builder) {
        customUserId = builder.customUserId;
    }

    public static class Builder {
        String customUserId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
