package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

/**
 * The phone acceleration page.
 */
public interface AccelerationContract extends BaseView {
}
