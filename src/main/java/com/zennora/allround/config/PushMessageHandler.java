/*
 * For a custom push message whose extras hold a non-empty value under the checked key, forces a
 * sync of every queued id. The value itself is not used, and other messages change nothing.
 */
package com.zennora.allround.config;

import android.content.Context;
import android.text.TextUtils;

import com.zentetec.common.sdk.StringDecoder;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

class PushMessageHandler extends UmengMessageHandler {
    final AdConfigManager2 manager;

    PushMessageHandler(AdConfigManager2 manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
        Map<String, String> extra = uMessage.extra;
        String idStr = extra.get(StringDecoder.decode(""));
        if(!TextUtils.isEmpty(idStr)) {
            manager.syncIds(true);
        }
    }
}
