package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.CleanContract;
import com.valdalix.master.utils.FileSizeUtil;

public class CleanPresenter extends BasePresenter<CleanContract.View> {

    public CleanPresenter(Context context) {
        super(context);
    }

    /**
     * Shows loading first and hides it once clearing has finished. The cleared size is not
     * reported back.
     */
    public void cleanCache(){
        viewRef.get().showLoading();
        addDisposable(io.reactivex.q.a("").b(com.zennora.allround.ke.a_2.c())
                .b((com.zennora.allround.ka.h<String, String>) s -> {
                    FileSizeUtil.clearCache();
                    return s;
                }
                )
                .a(com.zennora.allround.jy.a_2.a())
                .b((com.zennora.allround.ka.g<Object>) o -> {
                    viewRef.get().hideLoading();
                }));
    }
    /**
     * Same flow as cleanCache, but using FileSizeUtil.clearDeepCache.
     */
    public void cleanDeepCache(){
        viewRef.get().showLoading();
        addDisposable(io.reactivex.q.a("").b(com.zennora.allround.ke.a_2.c())
                .b((com.zennora.allround.ka.h<String, String>) s -> {
                            FileSizeUtil.clearDeepCache();
                            return s;
                        }
                )
                .a(com.zennora.allround.jy.a_2.a())
                .b((com.zennora.allround.ka.g<Object>) o -> {
                    viewRef.get().hideLoading();
                }));
    }
}
