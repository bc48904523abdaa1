package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.SpeedTestContract;
import com.valdalix.master.wifi.WifiSupportManager;
import com.zennora.allround.functions.Consumer;
import com.zennora.allround.functions.Function;
import com.zennora.allround.rxandroid.MainThreadSchedulers;
import com.zennora.allround.schedulers.BackgroundSchedulers;

public class WifiNamePresenter extends BasePresenter<SpeedTestContract.SpeedTestView> {
    public WifiNamePresenter(Context context) {
        super(context);
    }

    public void loadWifiName() {
        // The name is read in the Function after BackgroundSchedulers.io(). showWifiName runs in
        // the Consumer placed after MainThreadSchedulers.mainThread(), so the view is only touched
        // there.
        addDisposable(io.reactivex.q.a("")
                .b(BackgroundSchedulers.io())
                .b(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) throws Exception {
                        return WifiSupportManager.getWifiName();
                    }
                })
                .a(MainThreadSchedulers.mainThread())
                .b(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getView().showWifiName(s);
                    }
                })
        );
    }


}
