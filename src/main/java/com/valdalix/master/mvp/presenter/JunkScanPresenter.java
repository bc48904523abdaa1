/*
 * Gives a scan screen its junk results from a per-presenter JunkScanner. It animates scan progress
 * by feeding the view a rotating path taken from a fixed list of display strings. startScan
 * replaces any running ticker with a new 100 ms interval, and ticks reach the view only when
 * continueScan is true.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.GarbageNode;
import com.valdalix.master.mvp.contract.JunkScanContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zennora.allround.ha.JunkScanner;

import java.util.concurrent.TimeUnit;

public class JunkScanPresenter extends BasePresenter<JunkScanContract.View> {
    /**
     * Used only as progress text indexed by the tick count; nothing here reads these paths from
     * storage.
     */
    private static final String[] cachePaths = new String[]{
            "Android/data/com.activision.callofduty.heroes/cache/UnityShaderCache"
            , "Android/data/mobi.infolife.ezweather/cache"
            , "Android/data/net.giosis.shopping.jp/files/PageLog"
            , "Android/data/net.giosis.shopping.jp/files/Log"
            , "Android/data/net.giosis.shopping.jp/files/ContentsNew"
            , "Android/data/net.giosis.shopping.jp/cache"
            , "TunnyBrowser/app_appcache"
            , "TunnyBrowser/feedback"
            , "Android/data/mobi.mgeek.TunnyBrowser/cache/images"
            , "TunnyBrowser/cache"
            , "TunnyBrowser/files/EN/adblock"
            , "Android/data/com.ea.gp.minions/files/.vungle"
            , "moji/crash"
            , "moji/ugcImgCache"
            , "moji/temp"
            , "Android/data/jp.co.bandainamcoent.BNEI0242/cache/UnityShaderCache"
            , "360/MobileSafe/temp"
            , "360/MobileSafe/persistence/data"
            , "flashscore/image"
            , "Android/data/jp.recochoku.android.store/albumthumbs"
            , "Android/data/com.square_enix.hoshinodqjp/files/html/css"
            , ".data/mail"
    };

    private final JunkScanner scanner = new JunkScanner();

    private io.reactivex.disposables.Disposable scanTicker;

    public JunkScanPresenter(Context context) {
        super(context);
    }

    /**
     * Both getters read from the same scanner instance held by this presenter.
     */
    public GarbageNode getJunkResult() {
        return scanner.collectJunk();
    }
    public GarbageNode getTotalJunk() {
        return scanner.collectTotalJunk();
    }

    public void startScan(boolean continueScan) {
        // A fresh scan first shows an empty path with the not-continuing flag.
        if (!continueScan) {
            getView().showScanProgress(false, "");
        }
        // The previous ticker is disposed first, so only one interval feeds the view.
        if (scanTicker != null) {
            scanTicker.dispose();
        }
        // Cycles through the sample paths every 100 ms while scanning
        scanTicker = io.reactivex.Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                        .filter((io.reactivex.functions.Predicate<Long>) l -> shouldContinueScan(continueScan, l))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((io.reactivex.functions.Consumer<Long>) l -> scanPath(continueScan, l));
        // Also handed to the base presenter's disposables, in addition to the scanTicker field.
        addDisposable(scanTicker);
    }

    /**
     * Ignores the tick value. With continueScan false every tick is filtered out, so the interval
     * keeps running but the view gets nothing after the initial call.
     */
    private static boolean shouldContinueScan(boolean continueScan, Long l) throws Exception {
        return continueScan;
    }

    private void scanPath(boolean continueScan, Long l) throws Exception {
        // The index is the tick modulo the 22 entries, so tick 25 shows entry 3 and the sequence
        // wraps after tick 21.
        getView().showScanProgress(continueScan, cachePaths[(int) (l % cachePaths.length)]);
    }
}
