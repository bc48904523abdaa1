package com.valdalix.master.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the OAID through the MSA SDK. init returns the SDK's code: 0 or 1008614 mean the OAID
 * follows through the callback, any other code means it will not come.
 */
public class OaidHelper implements IIdentifierListener {

    public interface Callback {
        void onOaidReceived(@NonNull String oaid);
    }

    private final Callback callback;

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public int init(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = supplier == null ? null : supplier.getOAID();
        if (isSupport && !TextUtils.isEmpty(oaid) && callback != null) {
            callback.onOaidReceived(oaid);
        }
    }
}
