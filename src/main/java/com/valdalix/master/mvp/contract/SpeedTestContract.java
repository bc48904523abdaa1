package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

public interface SpeedTestContract {

    interface SpeedTestView extends BaseView {
        /** The measured network delay as text, e.g. "23ms". */
        void onPingResult(String averDelay);
    }
}
