/*
 * Plain stand-in for the Kuaishou content SDK (com.kwad.sdk.api), an outside short-video service:
 * the placement a request is made for. Only the members the app calls.
 */
package com.kwad.sdk.api;

public class KsScene {

    final long posId;
    int width;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
