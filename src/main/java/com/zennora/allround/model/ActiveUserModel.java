package com.zennora.allround.model;

import com.valdalix.master.base.BaseRequest;
import com.valdalix.master.http.Exception.ApiException;
import com.zentetec.common.util.EventTracker;
import com.zentetec.strategy.http.HttpUtil;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The activation server's two calls and the stored progress of both. The calls answer the raw
 * response body; an HTTP error status fails with that status as the code.
 */
public class ActiveUserModel {

    private static final String ACTIVE_DONE = "active_done";
    private static final String ACTIVE_COUNT = "active_count";
    private static final String SECOND_DAY_DONE = "second_day_stay_done";

    private boolean activatedThisRun;

    public Observable<String> activeUser(BaseRequest request) {
        return post("user/activeUser", request);
    }

    public Observable<String> secondDayStay(BaseRequest request) {
        return post("user/secondDayStay", request);
    }

    private Observable<String> post(final String path, final BaseRequest request) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Object[] result = new Object[1];
                new HttpUtil(path, HttpUtil.RequestMethod.POST)
                        .setBody(request.toString())
                        .setCallback(new HttpUtil.Callback() {
                            @Override
                            public void onResponse(int code, String response) {
                                result[0] = code >= 400 ? new ApiException(String.valueOf(code), response) : response;
                            }

                            @Override
                            public void onError(int code, Throwable e) {
                                result[0] = e;
                            }
                        })
                        .execute(false);
                if (result[0] instanceof Exception) {
                    throw (Exception) result[0];
                }
                return (String) result[0];
            }
        }).subscribeOn(Schedulers.io());
    }

    public boolean isActiveDone() {
        return EventTracker.getInstance().getBoolean(ACTIVE_DONE, false);
    }

    public void markActiveDone() {
        EventTracker.getInstance().put(ACTIVE_DONE, true);
    }

    /** The activation succeeded during this run of the app. */
    public void onActiveSuccess() {
        activatedThisRun = true;
    }

    public boolean isFirstRun() {
        return activatedThisRun;
    }

    public int getActiveCount() {
        return EventTracker.getInstance().getInt(ACTIVE_COUNT, 0);
    }

    public void setActiveCount(int count) {
        EventTracker.getInstance().putInt(ACTIVE_COUNT, count);
    }

    public boolean isSecondDayStayDone() {
        return EventTracker.getInstance().getBoolean(SECOND_DAY_DONE, false);
    }

    public void markSecondDayStayDone() {
        EventTracker.getInstance().put(SECOND_DAY_DONE, true);
    }
}
