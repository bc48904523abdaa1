/*
 * Plain stand-in for the Kuaishou content SDK (com.kwad.sdk.api), an outside short-video service:
 * hands out a content page and a feed entry that show a few placeholder videos.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsLoadManager {

    public interface EntryElementListener<T> {
        void onEntryLoad(T entry);

        void onError(int code, String msg);
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    /** The entry arrives on the main thread, as from a network answer. */
    public void loadEntryElement(KsScene scene, final EntryElementListener<KsEntryElement> listener, boolean preload) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEntryLoad(new KsEntryElement());
            }
        });
    }
}
