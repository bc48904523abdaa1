package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

/**
 * The About page.
 */
public interface AboutUsContract extends BaseView {
}
