package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.SpeedTestContract;
import com.zentetec.strategy.http.HttpUtil;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class WifiNamePresenter extends BasePresenter<SpeedTestContract.SpeedTestView> {
    public WifiNamePresenter(Context context) {
        super(context);
    }

    public void loadWifiName() {
        // The delay is measured in the Function after Schedulers.io(). onPingResult runs in
        // the Consumer placed after AndroidSchedulers.mainThread(), so the view is only touched
        // there.
        addDisposable(io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) throws Exception {
                        return measureDelay();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getView().onPingResult(s);
                    }
                })
        );
    }

    /**
     * Average time of three connections to the speed-test server (the base URL setting), or
     * "--ms" when it cannot be reached.
     */
    private String measureDelay() {
        try {
            URL url = new URL(HttpUtil.getBaseUrl());
            long total = 0;
            for (int i = 0; i < 3; i++) {
                long start = System.currentTimeMillis();
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(url.getHost(), url.getPort() == -1 ? url.getDefaultPort() : url.getPort()), 3000);
                socket.close();
                total += System.currentTimeMillis() - start;
            }
            return total / 3 + "ms";
        } catch (Exception e) {
            return "--ms";
        }
    }
}
