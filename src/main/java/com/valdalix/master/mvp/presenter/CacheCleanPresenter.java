/*
 * Serves the cleaning screen: the six getInfo methods read the garbage groups held by the shared
 * CleanModel instance, and startClean drives an on-screen scan ticker. While cleaning, the ticker
 * sends the view one path from a fixed list every 100 ms on the main thread, cycling through the
 * list. A call with false stops any earlier ticker and tells the view once that scanning is off.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.GarbageNode;
import com.valdalix.master.mvp.contract.CacheCleanContract;
import com.zennora.allround.model.CleanModel;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CacheCleanPresenter extends BasePresenter<CacheCleanContract.View> {

    /**
     * Shared CleanModel singleton, so every presenter reads the same garbage groups.
     */
    private final CleanModel store;

    /**
     * Ticker from the most recent startClean call, kept so the next call can dispose it before
     * starting a new one.
     */
    private io.reactivex.disposables.Disposable scanTicker;

    public CacheCleanPresenter(Context context) {
        super(context);
        store = CleanModel.getInstance();
    }

    public GarbageNode getInfo1() {
        return store.getFirstItem();
    }

    public GarbageNode getInfo2() {
        return store.getSecondItem();
    }

    public GarbageNode getInfo3() {
        return store.getThirdItem();
    }

    public GarbageNode getInfo4() {
        return store.getFourthItem();
    }

    public GarbageNode getInfo5() {
        return store.getFifthItem();
    }

    public GarbageNode getInfo6() {
        return store.getSixthItem();
    }

    /**
     * With clean false, the view is told once with (false, "") and the new interval's filter drops
     * every tick, so nothing more reaches the view. With clean true, the view gets (true, path) on
     * every tick.
     */
    public void startClean(final boolean clean) {
        if (!clean) {
            getView().onScanPath(false, "");
        }
        // Disposing first ensures two tickers never write to the view at the same time when
        // startClean is called repeatedly.
        if (scanTicker != null) {
            scanTicker.dispose();
        }
        // The first tick fires at once and then every 100 ms. Tick l maps to index l % 22 over the
        // 22-entry list. For example, tick 23 shows index 1, and a full cycle takes 2.2 seconds.
        // The modulo is taken on the long before the cast, so the index always stays within the
        // array.
        scanTicker = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                .filter((Predicate<Long>) l -> clean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) l -> getView().onScanPath(clean, cachePaths[(int) (l % cachePaths.length)]));
        // The ticker is also handed to the base presenter's disposable collection, in addition to
        // the scanTicker field.
        addDisposable(scanTicker);
    }

    /**
     * Fixed relative path strings shown to the view in order, one per tick; the list is only
     * displayed, and no file is read here.
     */
    private static final String[] cachePaths = {
            "Android/data/com.activision.callofduty.heroes/cache/UnityShaderCache",
            "Android/data/mobi.infolife.ezweather/cache",
            "Android/data/net.giosis.shopping.jp/files/PageLog",
            "Android/data/net.giosis.shopping.jp/files/Log",
            "Android/data/net.giosis.shopping.jp/files/ContentsNew",
            "Android/data/net.giosis.shopping.jp/cache",
            "TunnyBrowser/app_appcache",
            "TunnyBrowser/feedback",
            "Android/data/mobi.mgeek.TunnyBrowser/cache/images",
            "TunnyBrowser/cache",
            "TunnyBrowser/files/EN/adblock",
            "Android/data/com.ea.gp.minions/files/.vungle",
            "moji/crash",
            "moji/ugcImgCache",
            "moji/temp",
            "Android/data/jp.co.bandainamcoent.BNEI0242/cache/UnityShaderCache",
            "360/MobileSafe/temp",
            "360/MobileSafe/persistence/data",
            "flashscore/image",
            "Android/data/jp.recochoku.android.store/albumthumbs",
            "Android/data/com.square_enix.hoshinodqjp/files/html/css",
            ".data/mail",
    };

}
