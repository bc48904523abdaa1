package com.valdalix.master.mvp.view.fragment;

/**
 * A page of MainActivity's tab pager.
 */
public interface MainTabPage {

    int getTabIndex();

    int getPageIndex();
}
