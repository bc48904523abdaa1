package com.valdalix.master.mvp.view.fragment;

import com.valdalix.master.bean.event.IsAppBackEvent;

/**
 * The first home page, of which this version keeps only the flags other pages set for it.
 */
public abstract class MainPageFragment {

    /** Set by a junk-clean result: the home shows its deep-clean entry. */
    public static boolean showDeepCleanEntry;
    /** Cleared while a result page's interstitial shows, set once it is gone. */
    public static boolean mainPageAdShown;
    /** Set when an app-lock password has been saved. */
    public static boolean appLockSet;

    public abstract void showFloat(IsAppBackEvent event);
}
