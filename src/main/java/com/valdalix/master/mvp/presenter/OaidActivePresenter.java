/*
 * Process-wide singleton that reports this device's activation, and later a second-day retention
 * event, to a server through ActiveUserModel. Each request carries the OAID, IMEI, Android ID and
 * an escaped user agent. The three init methods first get an OAID, either from the cached field or
 * from the OaidHelper callback, and then route to requestActiveUser or requestSecondDayStay.
 * Persistent progress lives in the store: active done, failed-attempt count and second-day done.
 * In-memory flags stop overlapping requests. A successful activation may update the media source
 * and either mark the device activated or wait for config 139 through ActiveReceiver, which then
 * posts an ActivatedEvent.
 */
package com.valdalix.master.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.internal.LinkedTreeMap;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.SdkManager;
import com.zentetec.common.service.Logger;
import com.zentetec.common.util.DateUtils;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.MyApplication;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.ActivatedEvent;
import com.valdalix.master.bean.request.ActiveUserRequest;
import com.valdalix.master.http.Exception.ApiException;
import com.valdalix.master.utils.ChannelUtils;
import com.valdalix.master.utils.OaidHelper;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.utils.SystemUtils;
import com.zennora.allround.active.ActiveConfig;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.http.ResponseTransformer;
import com.zennora.allround.http.StringResponseTransformer;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.model.ActiveUserModel;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zennora.allround.state.AppStateHelper;
import com.zennora.allround.util.AppInfoUtils;
import com.zennora.allround.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class OaidActivePresenter
        extends BasePresenter<Object> {

    /**
     * Created lazily by getInstance; the context of the first call fixes the one instance, and
     * contexts passed later are ignored.
     */
    private static OaidActivePresenter instance;

    private ActiveUserModel store;
    private OaidHelper oaidHelper;
    private String oaid;
    /**
     * True while a second-day request is in flight; cleared by both its success and its error
     * path.
     */
    private boolean secondDayPending;
    /**
     * In-flight guard for activation, so concurrent init calls and delayed retries cannot send two
     * activation requests at once.
     */
    private boolean activeRequesting;
    /**
     * Set only when activation is not needed, and cleared by the first initOaid call after it
     * starts the Logger, so that start happens once.
     */
    private boolean initialized;

    private boolean activated;
    private boolean shouldActive;
    /**
     * Phone-state permission as it was when the current activation request was built; read by the
     * failure path.
     */
    private boolean hasPhonePermission;
    /**
     * Set by the caller; lets the failure path retry activation once phone-state permission has
     * been granted.
     */
    private boolean pendingPermission;
    /**
     * Created at most once per presenter, on the first successful activation whose media source
     * differs from the stored one.
     */
    private ActiveReceiver activeReceiver;

    public static OaidActivePresenter getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidActivePresenter.class) {
                if (instance == null) {
                    instance = new OaidActivePresenter(context);
                }
            }
        }

        return instance;
    }

    /**
     * Worked cases: with the activation not done and a count of 0, shouldActive is true and
     * activated is false. With a count of 1, shouldActive is still true but activated is true.
     * Once activation is done or the count reaches 2, shouldActive is false, initialized is true
     * and activated is true.
     */
    private OaidActivePresenter(Context context) {
        // The application context is kept, so the singleton does not hold an Activity.
        super(context.getApplicationContext());
        store = new ActiveUserModel();
        boolean oaidEnabled = store.isActiveDone();
        int requestActiveCount = store.getActiveCount();
        shouldActive = !oaidEnabled && requestActiveCount < 2;
        initialized = !shouldActive;
        activated = oaidEnabled || (requestActiveCount >= 1);
    }

    /**
     * Main entry point. It returns early when activation is no longer wanted or when both reports
     * are already done. Otherwise it activates, and afterwards sends the second-day report when
     * requestSecondDay is true. It only sends the second-day report directly when activation is
     * already done.
     */
    public void initOaid(final boolean requestSecondDay) {
        if (initialized) {
            initialized = false;
            Logger.getInstance().start();
        }

        if (!shouldActive) {
            return;
        }

        if (store.isActiveDone() && store.isSecondDayStayDone()) {
            return;
        }

        // A cached OAID skips the helper entirely, so repeat calls do not start the OAID lookup
        // again.
        if (!TextUtils.isEmpty(oaid)) {
            if (store.isActiveDone()) {
                if (requestSecondDay) {
                    requestSecondDayStay(oaid);
                }
            } else {
                activeUserDelayed(oaid, requestSecondDay);
            }
            return;
        }

        // The helper and its callback are created once and shared by all three init methods. The
        // callback keeps the behaviour of whichever method created it, including that call's
        // requestSecondDay value.
        if (oaidHelper == null) {
            oaidHelper = new OaidHelper(new OaidHelper.Callback() {
                @Override
                public void onOaidReceived(@NonNull String oaidStr) {
                    LogUtil.d("oaid", "=====> get oaid: " + oaidStr);
                    oaid = oaidStr;
                    if (store.isActiveDone()) {
                        if (requestSecondDay) {
                            requestSecondDayStay(oaid);
                        }
                    } else {
                        activeUserDelayed(oaid, requestSecondDay);
                    }
                }
            });
        }

        // Results 0 and 1008614 are left to the asynchronous callback. Any other result continues
        // at once with whatever OAID is known, possibly none, and the request then simply omits
        // it.
        int result = oaidHelper.init(getContext());
        LogUtil.d("oaid", "miit sdk init result: " + result);
        switch (result) {
            case 0:
                break;
            case 1008614:
                break;
            default:
                // initialization failed: go on with the oaid known so far
                if (store.isActiveDone()) {
                    if (requestSecondDay) {
                        requestSecondDayStay(oaid);
                    }
                } else {
                    activeUserDelayed(oaid, requestSecondDay);
                }
                break;
        }
    }

    /**
     * Activates with imeiActive set and no second-day report. Unlike initOaid, it does not check
     * shouldActive or whether activation is already done.
     */
    public void initOaidFallback() {
        if (!TextUtils.isEmpty(oaid)) {
            requestActiveUser(oaid, false, true);
            return;
        }

        if (oaidHelper == null) {
            oaidHelper = new OaidHelper(new OaidHelper.Callback() {
                @Override
                public void onOaidReceived(@NonNull String oaidStr) {
                    LogUtil.d("oaid", "=====> get oaid: " + oaidStr);
                    oaid = oaidStr;
                    requestActiveUser(oaid, false, true);
                }
            });
        }

        int result = oaidHelper.init(getContext());
        LogUtil.d("oaid", "miit sdk init result: " + result);
        switch (result) {
            case 0:
                break;
            case 1008614:
                break;
            default:
                // initialization failed: go on with the oaid known so far
                requestActiveUser(oaid, false, true);
                break;
        }
    }

    /**
     * Sends only the second-day report, and only once activation is done; when activation is not
     * done it fetches the OAID but sends nothing.
     */
    public void initOaidCached() {
        if (!TextUtils.isEmpty(oaid) && store.isActiveDone()) {
            requestSecondDayStay(oaid);
            return;
        }

        if (oaidHelper == null) {
            oaidHelper = new OaidHelper(new OaidHelper.Callback() {
                @Override
                public void onOaidReceived(@NonNull String oaidStr) {
                    LogUtil.d("oaid", "=====> get oaid: " + oaidStr);
                    oaid = oaidStr;
                    if (store.isActiveDone()) {
                        requestSecondDayStay(oaid);
                    }
                }
            });
        }

        int result = oaidHelper.init(getContext());
        LogUtil.d("oaid", "miit sdk init result: " + result);
        switch (result) {
            case 0:
                break;
            case 1008614:
                break;
            default:
                // initialization failed: go on with the oaid known so far
                if (store.isActiveDone()) {
                    requestSecondDayStay(oaid);
                }
                break;
        }
    }

    /**
     * Only starts the Logger, the same call made when the activation flow finishes.
     */
    public void stopService() {
        Logger.getInstance().start();
    }

    public boolean isOaidEnabled() {
        return store.isActiveDone();
    }

    public boolean isFirstRun() {
        return store.isFirstRun();
    }

    public void setPendingPermission(boolean pendingPermission) {
        this.pendingPermission = pendingPermission;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /**
     * Direct pass-through to requestActiveUser with imeiActive false; the delayed retries also
     * come back through here.
     */
    private void activeUserDelayed(final String oaid, final boolean requestSecondDay) {
        requestActiveUser(oaid, requestSecondDay, false);
    }

    /**
     * imeiActive marks attempts made through the IMEI route: the fallback entry point and the
     * retry after a permission grant. Those attempts add IMEIActive statistics on SDK 28 and
     * below.
     */
    private void requestActiveUser(final String oaid, final boolean requestSecondDay,
                                   final boolean imeiActive) {
        if (!SystemUtils.isRequestAllowed()) {
            return;
        }
        LogUtil.d("oaid", "======= start active user =======");

        // Checked after the global request gate, so a blocked call neither sets nor needs the
        // flag.
        if (activeRequesting) {
            return;
        }

        activeRequesting = true;

        // Snapshot taken here because the failure path must know whether the permission was
        // already present when this request was built.
        hasPhonePermission = PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, getContext());

        ActiveUserRequest request = new ActiveUserRequest();
        request.setAppname(AppContextHolder.getAppName());
        request.setVersion(AppInfoUtils.getVersionName(AppContextHolder.getContext()));

        String imei = DeviceUtils.getImei(getContext());
        if (!TextUtils.isEmpty(imei)) {
            request.setImei(imei);
        }
        request.setAndroidId(DeviceUtils.getAndroidId(getContext()));

        // An empty OAID is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(oaid)) {
            request.setOaid(oaid);
        }

        request.setUa(getUserAgent());

        addDisposable(store
                .activeUser(request)
                .compose(ResponseTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Cleared first so that a later call, including one triggered from this
                        // handler, is not blocked.
                        activeRequesting = false;

                        // Marks the store's active-done state before the response is parsed, so
                        // later init calls take the second-day branch.
                        store.markActiveDone();
                        store.onActiveSuccess();

                        if (o != null) {
                            // The response body arrives as the generic map Gson builds for untyped
                            // JSON, so fields are read by key and cast to String.
                            LinkedTreeMap data = (LinkedTreeMap) o;
                            if (data != null) {
                                String mediaSource = (String) data.get("mediaSource");
                                if (!TextUtils.isEmpty(mediaSource)) {
                                    // The stored value is compared before and after
                                    // setMediaSource, so the check below sees whether the server
                                    // changed it. For example, stored "a" with response "b" counts
                                    // as changed, while "a" with "a" does not.
                                    String lastMediaSource = ChannelUtils.getMediaSource();

                                    ChannelUtils.setMediaSource(mediaSource);
                                    SdkManager.getInstance().setMediaSource(mediaSource);

                                    String thisMediaSource = ChannelUtils.getMediaSource();

                                    // A changed media source defers the activated flag to the
                                    // config broadcast that ActiveReceiver waits for. An unchanged
                                    // one marks activation at once and notifies subscribers
                                    // through EventBus.
                                    if (!TextUtils.equals(lastMediaSource, thisMediaSource)) {
                                        if (activeReceiver == null) {
                                            activeReceiver = new ActiveReceiver(OaidActivePresenter.this);
                                            AdConfigManager2.getInstance().registerReceivers(activeReceiver, 139);
                                        }
                                    } else {
                                        activated = true;
                                        EventBus.getDefault().post(new ActivatedEvent(true));
                                    }

                                    SdkManager.getInstance().setReportChannel(thisMediaSource);
                                    MyApplication myApplication = null;
                                    Context context = getContext();
                                    // The application object is reached from either an Activity or
                                    // the application context, because reportUserChannel is only
                                    // on MyApplication.
                                    if (context instanceof Activity) {
                                        Application application = ((Activity) context).getApplication();
                                        if (application instanceof MyApplication) {
                                            myApplication = (MyApplication) application;
                                        }
                                    } else if (context instanceof MyApplication) {
                                        myApplication = (MyApplication) context;
                                    }
                                    if (myApplication != null) {
                                        myApplication.reportUserChannel(mediaSource);
                                    }
                                }

                                // Stored whenever the response map is present, even when
                                // mediaSource was empty; a missing key stores null.
                                String userId = (String) data.get("campaign");
                                ChannelUtils.setCampaign(userId);
                            } else {
                                activated = true;
                            }
                        } else {
                            activated = true;
                        }

                        Logger.getInstance().start();

                        if (requestSecondDay) {
                            requestSecondDayStay(oaid);
                        }

                        if (Build.VERSION.SDK_INT <= 28 && imeiActive) {
                            StatisticsLogger.logEvent("IMEIActive", new String[]{"success", "true"});
                        }
                        // The count reported here is the persistent failed-attempt count plus one.
                        // A first-try success with no earlier failures reports 1.
                        StatisticsLogger.logEvent("ActiveWithIMEI",
                                new String[]{"success", "true",
                                        "count", String.valueOf(store.getActiveCount() + 1),
                                        "withIMEI", TextUtils.isEmpty(imei) ? "false" : "true",
                                });
                        LogUtil.d("oaid", "======= end active user: success =======");
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable t) throws Exception {
                        // Any failure counts as activated in memory and still attempts the
                        // second-day report; only the store records whether activation actually
                        // succeeded.
                        activeRequesting = false;

                        activated = true;
                        if (requestSecondDay) {
                            requestSecondDayStay(oaid);
                        }

                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            LogUtil.d("oaid", "======= end active user: failed: " + apiException.getCode() + ", " + apiException.getDisplayMessage());

                            // Code "400" bumps the persistent attempt count. With a stored count
                            // of 0, it becomes 1 and activation is retried in 10 seconds. With a
                            // stored count of 1, it becomes 2 and activation is abandoned and
                            // marked done.
                            if (TextUtils.equals("400", apiException.getCode())) { // code=400

                                int activeCount = store.getActiveCount();
                                activeCount += 1;
                                store.setActiveCount(activeCount);

                                StatisticsLogger.logEvent("ActiveWithIMEI",
                                        new String[]{"success", "false",
                                                "count", String.valueOf(activeCount),
                                                "withIMEI", TextUtils.isEmpty(imei) ? "false" : "true",
                                        });

                                LogUtil.e("oaid", "======> requestActiveCount: " + activeCount);
                                if (activeCount >= 2) {
                                    shouldActive = false;
                                    // Marking done here stops initOaid from sending further
                                    // activation attempts on later launches, even though the
                                    // server never accepted one.
                                    store.markActiveDone();

                                    if (Build.VERSION.SDK_INT <= 28) {
                                        if (hasPhonePermission) {
                                            Logger.getInstance().start();
                                        } else {
                                            ActiveConfig.Data data = (ActiveConfig.Data) AdConfigManager2.getInstance().getConfig(139, ActiveConfig.class);
                                            if (data != null && data.shouldRequestPhonePermission()) {
                                                // Retries only when the caller set pendingPermission
                                                // and the permission has since been granted.
                                                // activeRequesting was already cleared above, so the
                                                // re-entrant call is not blocked.
                                                if (pendingPermission) {
                                                    if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE,
                                                            getContext())) {
                                                        requestActiveUser(oaid, requestSecondDay, true);
                                                    } else {
                                                        Logger.getInstance().start();
                                                    }
                                                }
                                            } else {
                                                Logger.getInstance().start();
                                            }
                                        }
                                    } else {
                                        Logger.getInstance().start();
                                    }
                                    StatisticsLogger.logEvent("apiException",
                                            new String[]{"code", apiException.getCode(),
                                                    "apiName", "activeUser",
                                                    "reason", TextUtils.isEmpty(apiException.getDisplayMessage()) ? "unknown" : apiException.getDisplayMessage(),
                                            });
                                } else {
                                    // retry the activation after 10 seconds
                                    String currentSecondDayStayAndOaid =
                                            (TextUtils.isEmpty(oaid)
                                                    ? ""
                                                    : oaid)
                                                    + ","
                                                    + String.valueOf(requestSecondDay);
                                    Disposable core =
                                            Observable.just(currentSecondDayStayAndOaid)
                                                    .delay(10L, TimeUnit.SECONDS)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<String>() {
                                                        @Override
                                                        public void accept(String o) throws Exception {
                                                            onSuccess(o);
                                                        }

                                                        public void onSuccess(String core) throws Exception {
                                                            String[] data = core.split(",");
                                                            String oaid = data[0];
                                                            boolean delayedRequestSecondDayStay = Boolean.parseBoolean(data[1]);
                                                            activeUserDelayed(oaid, delayedRequestSecondDayStay);
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                            onError(throwable);
                                                        }

                                                        // Errors from the delayed retry are dropped; the
                                                        // retried request reports its own failures.
                                                        public void onError(Throwable throwable) throws Exception {

                                                        }
                                                    });

                                    addDisposable(core);
                                }
                            } else if (TextUtils.equals("1400", apiException.getCode())) {
                                if ("1001".equals(apiException.getCode())) {
                                    StatisticsLogger.logEvent("apiAnalysisError",
                                            new String[]{"apiName", "activeUser",
                                                    "reason", "json_error",
                                            });
                                } else {
                                    StatisticsLogger.logEvent("apiException",
                                            new String[]{"code", apiException.getCode(),
                                                    "apiName", "activeUser",
                                                    "reason", TextUtils.isEmpty(apiException.getDisplayMessage()) ? "unknown" : apiException.getDisplayMessage(),
                                            });
                                }

                                // Code "1400" is always logged as an apiException event, and
                                // activation is retried after only 2 seconds when AppStateHelper
                                // allows retries. That retry does not change the persistent count.
                                if (AppStateHelper.isActiveRetryEnabled()) {
                                    String currentSecondDayStayAndOaid =
                                            (TextUtils.isEmpty(oaid)
                                                    ? ""
                                                    : oaid)
                                                    + ","
                                                    + String.valueOf(requestSecondDay);
                                    Disposable core =
                                            Observable.just(currentSecondDayStayAndOaid)
                                                    .delay(2L, TimeUnit.SECONDS)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<String>() {

                                                        @Override
                                                        public void accept(String o) throws Exception {
                                                            onSuccess(o);
                                                        }

                                                        // The retry uses the OAID parsed from the string and
                                                        // the requestSecondDay value captured from the
                                                        // failed call.
                                                        public void onSuccess(String core) throws Exception {
                                                            String[] data = core.split(",");
                                                            String oaid = data[0];
                                                            boolean delayedRequestSecondDayStay = Boolean.getBoolean(data[1]);
                                                            activeUserDelayed(oaid, requestSecondDay);
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                            onError(throwable);
                                                        }

                                                        public void onError(Throwable throwable) throws Exception {

                                                        }
                                                    });
                                    addDisposable(core);
                                }
                            } else if ("1001".equals(apiException.getCode())) {
                                StatisticsLogger.logEvent("apiAnalysisError",
                                        new String[]{"apiName", "activeUser",
                                                "reason", "json_error",
                                        });
                            } else {
                                StatisticsLogger.logEvent("apiException",
                                        new String[]{"code", apiException.getCode(),
                                                "apiName", "activeUser",
                                                "reason", TextUtils.isEmpty(apiException.getDisplayMessage()) ? "unknown" : apiException.getDisplayMessage(),
                                        });
                            }
                        } else {
                            // Failures that are not ApiException, such as network errors, are only
                            // written to the debug log.
                            String message = (t == null ? "unknown" : t.getMessage());
                            LogUtil.d("oaid", "======= end active user: failed: " + message);
                        }

                        if (Build.VERSION.SDK_INT <= 28 && imeiActive) {
                            StatisticsLogger.logEvent("IMEIActive", new String[]{"success", "false"});
                        }
                    }
                })
        );

        // Runs as soon as a request has been built and subscribed, whatever the result, so every
        // request sent without an OAID is counted.
        if (TextUtils.isEmpty(oaid)) {
            StatisticsLogger.logEvent("OAIDNull");
        }
    }

    /**
     * Sends the retention report only on the calendar day after first launch. The DateUtils day
     * values must differ by exactly 1: first launch on day N with now on day N+1 sends, while day
     * N or N+2 does not. Once that day has passed, every later call returns here.
     */
    private void requestSecondDayStay(final String oaid) {
        if (!SystemUtils.isRequestAllowed()) {
            return;
        }
        // Stops duplicate reports while a request is in flight; checked before the day test, so
        // concurrent calls return early.
        if (secondDayPending) {
            return;
        }

        if (store.isSecondDayStayDone()) {
            return;
        }

        long lastDate = DateUtils.getDay(AppStateHelper.getFirstLaunchTime());
        long currentDate = DateUtils.getDay(System.currentTimeMillis());
        boolean shouldRequest = currentDate - lastDate == 1;
        if (!shouldRequest) {
            return;
        }

        LogUtil.d("oaid", "======= start 2nd day stay =======");

        secondDayPending = true;

        ActiveUserRequest request = new ActiveUserRequest();
        request.setAppname(AppContextHolder.getAppName());
        request.setVersion(AppInfoUtils.getVersionName(AppContextHolder.getContext()));
        String imei = DeviceUtils.getImei(getContext());
        if (!TextUtils.isEmpty(imei)) {
            request.setImei(imei);
        }

        request.setAndroidId(DeviceUtils.getAndroidId(getContext()));

        if (!TextUtils.isEmpty(oaid)) {
            request.setOaid(oaid);
        }

        request.setUa(getUserAgent());

        addDisposable(store.secondDayStay(request)
                .compose(StringResponseTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onSuccess(s);
                    }

                    // Success is persisted, so later calls stop at the isSecondDayStayDone check.
                    public void onSuccess(String s) throws Exception {
                        secondDayPending = false;

                        store.markSecondDayStayDone();
                        LogUtil.d("oaid", "======= end 2nd day stay: success =======");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // Failure clears only the pending flag and marks nothing done, so a later call
                    // on the same qualifying day can try again.
                    public void onError(Throwable t) throws Exception {
                        secondDayPending = false;

                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            LogUtil.d("oaid", "======= end 2nd day stay: failed: " + apiException.getCode() + ", " + apiException.getDisplayMessage());
                            if ("1001".equals(apiException.getCode())) {
                                StatisticsLogger.logEvent("apiAnalysisError",
                                        new String[]{"apiName", "secondDayStay",
                                                "reason", "json_error",
                                        });
                            } else {
                                StatisticsLogger.logEvent("apiException",
                                        new String[]{"code", apiException.getCode(),
                                                "apiName", "secondDayStay",
                                                "reason", TextUtils.isEmpty(apiException.getDisplayMessage()) ? "unknown" : apiException.getDisplayMessage(),
                                        });
                            }
                        } else {
                            String message = (t == null ? "unknown" : t.getMessage());
                            LogUtil.d("oaid", "======= end 2nd day stay: failed: " + message);
                        }
                    }
                }));
    }

    private String getUserAgent() {
        String origin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                origin = WebSettings.getDefaultUserAgent(getContext());
            } catch (Exception ex) {
                origin = System.getProperty("http.agent");
            }
        } else {
            origin = System.getProperty("http.agent");
        }
        StringBuffer result = new StringBuffer();
        int len = origin.length();
        for (int i = 0; i < len; i++) {
            char c = origin.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                result.append(String.format("\\u%04x", (int) c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Static nested class holding only a weak reference, so registering it with the config manager
     * does not keep the presenter alive.
     */
    private static class ActiveReceiver extends BroadcastReceiver {

        private WeakReference<OaidActivePresenter> owner;

        public ActiveReceiver(OaidActivePresenter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The ActivatedEvent is posted even when the presenter has already been collected, so
            // subscribers are still notified.
            OaidActivePresenter oaidActivePresenter = owner.get();
            if (oaidActivePresenter != null) {
                oaidActivePresenter.setActivated(true);
            }
            EventBus.getDefault().post(new ActivatedEvent(true));
        }
    }
}
