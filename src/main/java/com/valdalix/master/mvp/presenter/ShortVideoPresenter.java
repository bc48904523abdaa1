/*
 * Runs the native short-video scan on an IO thread and relays its callbacks to the view. Progress
 * and file lists are reposted to the main thread with Observable.just and dropped once the view
 * has detached. hasReceivedResult is reset at the start of each scan, so the first list delivered
 * shows the list and later ones refresh it. The native callback's other result methods are ignored
 * here. getDataBean only reads the model held in resultHolder and plays no part in the scan.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.VideoNode;
import com.valdalix.master.mvp.contract.ShortVideoContract.ShortVideoView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.model.ShortVideoModel;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShortVideoPresenter extends BasePresenter<ShortVideoView> {

    /**
     * Read only through getDataBean; nothing in this class writes to it.
     */
    private final ShortVideoModel resultHolder = new ShortVideoModel();
    private boolean hasReceivedResult;

    public ShortVideoPresenter(Context context) {
        super(context);
    }


    public void scanShortVideos() {
        // Reset before the native call, so the first result2 of this scan calls showVideoList
        // rather than refreshVideoList.
        hasReceivedResult = false;
        final ICallback callback = new ICallback() {
            @Override
            public void scan(final String dir, final double size, float status) {
                LogUtil.e("nativeGetShortVideoInfo scan", dir);
                // Progress calls with a null directory are dropped before reaching the view. The
                // rest are posted to the main thread and skipped once the view has detached.
                if (dir != null) {
                    addDisposable(Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    if (getView() != null) {
                                        getView().onScanProgress(dir, size);
                                    }
                                }
                            }));
                }
            }

            @Override
            public void result2(final List<AppFileItem> list) {
                LogUtil.e("nativeGetShortVideoInfo list", list.toString());
                // Like progress, the lists reach the view on the main thread while it is attached.
                addDisposable(Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (getView() == null) {
                                    return;
                                }
                                // 第一次结果用于展示列表, 之后的结果用于刷新
                                if (hasReceivedResult) {
                                    getView().refreshVideoList(list);
                                } else {
                                    getView().showVideoList(list);
                                }
                                // Set only after a list has reached an attached view; if the view
                                // was null, the early return leaves it false, so the next list
                                // still shows instead of refreshing.
                                hasReceivedResult = true;
                            }
                        }));
            }

            // The total, init count and package-set results are not used by this scan.
            @Override
            public void result(double total) {

            }

            @Override
            public void onInit(int count) {

            }

            @Override
            public void result(List<AppJunkPackageSets> list) {

            }
        };

        // subscribeOn puts the map on an IO thread, where the native call blocks while it fires
        // the callback. The empty subscribe only starts the chain and discards the value it emits.
        addDisposable(io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        NativeUtil.nativeGetShortVideoInfo(callback);
                        return o;
                    }
                })
                .subscribe());
    }


    public VideoNode getDataBean() {
        return resultHolder.getData();
    }
}
