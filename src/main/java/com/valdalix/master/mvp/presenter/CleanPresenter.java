/*
 * Runs cache cleaning through FileSizeUtil on a background thread. The view's loading state is
 * shown before the work, and onCleanComplete is called on the main thread once it finishes. The
 * two public methods differ only in which FileSizeUtil clear method they call.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.CleanContract;
import com.valdalix.master.utils.FileSizeUtil;

public class CleanPresenter extends BasePresenter<CleanContract> {

    public CleanPresenter(Context context) {
        super(context);
    }

    public void cleanCache(){
        // Called on the caller's thread before subscribing, so the loading state appears before
        // any work starts.
        getView().showLoading();
        // just("") only carries a value so that map can run the blocking clear on the io
        // scheduler; the string itself is never used.
        addDisposable(io.reactivex.Observable.just("").subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map((io.reactivex.functions.Function<String, String>) s -> {
                    FileSizeUtil.clearCache();
                    return s;
                }
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Object>) o -> {
                    // Runs on the main thread after the clear has returned.
                    getView().onCleanComplete();
                }));
    }
    public void cleanDeepCache(){
        getView().showLoading();
        addDisposable(io.reactivex.Observable.just("").subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map((io.reactivex.functions.Function<String, String>) s -> {
                            FileSizeUtil.clearDeepCache();
                            return s;
                        }
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Object>) o -> {
                    getView().onCleanComplete();
                }));
    }
}
