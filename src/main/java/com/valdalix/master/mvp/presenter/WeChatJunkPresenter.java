/*
 * Provides two WeChat storage scans for one view, both started on an IO thread with results posted
 * back to the main thread. scanWeChatJunk calls the native WX scan. Its result callback splits the
 * first package's categories into junk and cache in the JunkDataManager singleton and reports both
 * totals. scanImageSizes lists entries with FileSizeUtil.scanWXDir, sizes the first path of each
 * entry and reports the sum. In both scans, each progress callback is reposted to the main thread
 * and forwarded to onScanProgress.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cleaner.util.AbsCallback;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.WeChatJunkContract.WeChatJunkView;
import com.valdalix.master.utils.FileSizeUtil;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.zennora.allround.junk.JunkDataManager;
import com.zennora.allround.junk.ScanConfig;
import com.zennora.allround.log.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeChatJunkPresenter extends BasePresenter<WeChatJunkView> {

    public WeChatJunkPresenter(Context context) {
        super(context);
    }

    public void scanWeChatJunk() {
        // Only scan, result and result2 are overridden; any other callback methods keep
        // AbsCallback's behavior.
        final ICallback callback = new AbsCallback() {
            @Override
            public void scan(final String dir, final double size, float status) {
                // Progress is posted to the main thread, like result, before it reaches the view.
                addDisposable(io.reactivex.Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                getView().onScanProgress(dir, size);
                            }
                        })
                );
            }

            @Override
            public void result(final List<AppJunkPackageSets> list) {
                LogUtil.e("wLog", "back from native");
                addDisposable(io.reactivex.Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Both totals start at 0, so a null or empty result still reports
                                // 0 junk and 0 cache.
                                double garbageSize = 0;
                                double cacheSize = 0;
                                if (list != null && !list.isEmpty()) {
                                    //清空数据
                                    JunkDataManager.getInstance().clear();
                                    // Only the categories of the first package set are read; any
                                    // further package sets in the list are ignored.
                                    for (AppJunkCategorySets junkCategory : list.get(0).getItems()) {
                                        // Any type other than "Junk", including null, is counted
                                        // as cache. For example, Junk 10, Cache 5 and a null type
                                        // of 3 give junk 10 and cache 8.
                                        if (TextUtils.equals(junkCategory.getJunkType(), "Junk")) {
                                            JunkDataManager.getInstance().addJunk(junkCategory);
                                            garbageSize += junkCategory.getSize();
                                        } else {
                                            JunkDataManager.getInstance().addCache(junkCategory);
                                            cacheSize += junkCategory.getSize();
                                        }
                                    }
                                }
                                getView().showJunkSize(garbageSize);
                                getView().showCacheSize(cacheSize);
                            }
                        })

                );
            }

            // File-item results are not used by this scan.
            @Override
            public void result2(List<AppFileItem> list) {

            }
        };


        // The native call blocks this IO thread while it drives the callback above; the emitted
        // value is discarded.
        addDisposable(io.reactivex.Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        NativeUtil.nativeGetWXInfo(callback);
                        return o;
                    }
                })
                .subscribe());
    }


    public void scanImageSizes() {

        // Passed into every getFileSize call below, so per-file progress from the size pass is
        // relayed to the view on the main thread.
        final AbsCallback callback = new AbsCallback() {
            @Override
            public void scan(final String path, final double size, float process) {
                addDisposable(io.reactivex.Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                getView().onScanProgress(path, size);
                            }
                        })
                );
            }

            @Override
            public void result2(List<AppFileItem> list) {

            }
        };


        // "image2" is the argument handed to scanWXDir in the first map, which runs on the IO
        // thread.
        addDisposable(io.reactivex.Observable.just("image2")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> apply(String wxDir) throws Exception {
                        long t1 = System.currentTimeMillis();
                        List<Map<String, String>> list = FileSizeUtil.scanWXDir(wxDir);
                        long t2 = System.currentTimeMillis();
                        LogUtil.e("wLog", "list size" + (list == null ? 0 : list.size()));
                        LogUtil.e("wLog", "scanWXDir time: " + (t2 - t1));
                        // A null listing is replaced with an empty list, so the size pass yields
                        // 0.0 instead of receiving null.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        return list;
                    }
                })
                .map(new Function<List<Map<String, String>>, Double>() {
                    @Override
                    public Double apply(List<Map<String, String>> list) throws Exception {
                        LogUtil.e("wLog", "apply");
                        double allSize = 0;
                        if (list != null && list.size() != 0) {

                            list.size();
                            long t1 = System.currentTimeMillis();

                            // 每个 map 只取第一项的路径
                            for (Map<String, String> map : list) {
                                // Only the value of each map's first entry, in its iteration
                                // order, is sized with the current ScanConfig filter; other
                                // entries in the same map are not counted.
                                double fileSize = FileSizeUtil.getFileSize(map.entrySet().iterator().next().getValue(),
                                        ScanConfig.getInstance().getFilter(), callback);
                                allSize += fileSize;
                            }
                            long t2 = System.currentTimeMillis();
                            LogUtil.e("wLog", "getFileSize time: " + (t2 - t1));

                        }
                        // The sum of all first-entry sizes; it is 0.0 when the listing was empty.
                        return allSize;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double aDouble) throws Exception {
                        // Delivered on the main thread after both maps have finished on the IO
                        // thread.
                        getView().showImageSize(aDouble);
                    }
                })
        );


    }


}
