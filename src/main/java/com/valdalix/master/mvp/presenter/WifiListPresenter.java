package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.WifiListContract;
import com.valdalix.master.wifi.WifiBean;
import com.zennora.allround.functions.Consumer;
import com.zennora.allround.functions.Function;
import com.zennora.allround.model.WifiModel;
import com.zennora.allround.rxandroid.MainThreadSchedulers;
import com.zennora.allround.schedulers.BackgroundSchedulers;

import java.util.List;

public class WifiListPresenter extends BasePresenter<WifiListContract.WifiListView> {

    public WifiListPresenter(Context context) {
        super(context);
        wifiModel = WifiModel.getInstance(context);
    }

    /**
     * The field has no initializer, so the value assigned in the constructor stays.
     */
    WifiModel wifiModel;

    public void loadWifiList(final boolean isOpen) {
        // The list is built in the Function after BackgroundSchedulers.io(). It reaches the view
        // only in the Consumer after MainThreadSchedulers.mainThread().
        addDisposable(io.reactivex.q.a("")
                .b(BackgroundSchedulers.io())
                .b(new Function<Object, List<WifiBean>>() {
                    @Override
                    public List<WifiBean> apply(Object o) throws Exception {
                        // isOpen is passed through to the model unchanged.
                        return wifiModel.getWifiList(isOpen);
                    }
                })
                .a(MainThreadSchedulers.mainThread())
                .b(new Consumer<List<WifiBean>>() {
                    @Override
                    public void accept(List<WifiBean> list) throws Exception {
                        getView().showWifiList(list);
                    }
                })

        );

    }
}
