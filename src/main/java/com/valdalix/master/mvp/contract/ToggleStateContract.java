package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

/**
 * A page that shows or changes the float-ball switch.
 */
public interface ToggleStateContract extends BaseView {
}
