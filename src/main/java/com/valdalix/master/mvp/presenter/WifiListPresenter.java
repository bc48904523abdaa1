/*
 * Loads the Wi-Fi list from the WifiModel singleton on an IO thread and hands it to the view's
 * setWifiList on the main thread, passing the isOpen flag through unchanged. The subscription is
 * registered with addDisposable like the other presenters' subscriptions.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.WifiListContract;
import com.valdalix.master.wifi.WifiBean;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.zennora.allround.model.WifiModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WifiListPresenter extends BasePresenter<WifiListContract.View> {

    public WifiListPresenter(Context context) {
        super(context);
        wifiModel = WifiModel.getInstance(context);
    }

    /**
     * Assigned in the constructor; it has no initializer of its own, so declaring it after the
     * constructor does not affect its value.
     */
    WifiModel wifiModel;

    public void loadWifiList(final boolean isOpen) {
        addDisposable(io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, List<WifiBean>>() {
                    @Override
                    public List<WifiBean> apply(Object o) throws Exception {
                        // subscribeOn moves this model call off the main thread; only the Consumer
                        // below runs on the main thread.
                        return wifiModel.getWifiList(isOpen);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WifiBean>>() {
                    @Override
                    public void accept(List<WifiBean> list) throws Exception {
                        getView().setWifiList(list);
                    }
                })

        );

    }
}
