/*
 * Plain stand-in for the Kuaishou content SDK (com.kwad.sdk.api), an outside short-video service:
 * the entry point to its loader. Only the members the app calls.
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
