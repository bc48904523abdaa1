/*
 * Collects tracking records of one event type and merges each new record into a held one when
 * possible. It hands them to an UploadTask once shouldFlush allows it or a flush is forced. count
 * tracks records added since the last clear, not items held, so merged records still move a batch
 * toward its threshold.
 */
package com.zennora.allround.tracking;

import android.text.TextUtils;

import com.zentetec.common.service.EventFlusher;
import com.zentetec.common.service.Logger;
import com.zennora.allround.upload.UploadTask;
import com.zennora.allround.upload2.Mergeable;

import java.util.ArrayList;
import java.util.List;

public class EventBatch<T extends Mergeable> {
    private int count = 0;
    private final List<T> items;
    private String type;

    public EventBatch(String type) {
        this.type=type;
        this.items = new ArrayList<>();
    }

    public void add(T item) {
        if (item == null) return;
        count++;
        Logger.getInstance().log("memory \uff1aput " + count);
        boolean merged = false;
        // The first held item whose merge accepts the record absorbs it; otherwise the record is
        // appended.
        for (T temp : items) {
            if (temp.merge(item)) {
                merged = true;
                break;
            }
        }
        if (!merged) items.add(item);
        flush(false);
    }

    public void flush(boolean forceFlush) {
        if (forceFlush || shouldFlush()) {
            if (!items.isEmpty()) {
                // UploadTask copies the items into its own list, so clear() right after does not
                // empty the task.
                UploadTask<T> task = new UploadTask<>(type, items);
                task.execute();
                Logger.getInstance().log("memory \uff1astart upload");
                clear();
                if (TextUtils.equals(type,"show")
                        ||TextUtils.equals(type,"click")
                        ||TextUtils.equals(type,"download")
                        ||TextUtils.equals(type,"install")){
                    EventFlusher.getInstance().flush();

                }
            }
        }
    }

    private boolean shouldFlush() {
        // request-type events are batched by five, all others are sent at once
        if( "logicRequest".equals(type)
                ||"request".equals(type)
                ||"fill".equals(type)) {
            // Example: five request records, two of which merge into earlier ones, leave three
            // items. The fifth add reaches count 5 and uploads those three.
            if (count >= 5) {
                return true;
            }
            return false;

        }
        else {
            if (count >= 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void clear() {
        items.clear();
        count = 0;
    }
}
