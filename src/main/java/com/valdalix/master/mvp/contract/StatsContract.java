package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

/**
 * The view a StatsPresenter attaches to.
 */
public interface StatsContract extends BaseView {
}
