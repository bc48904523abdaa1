package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.AboutUsContract;

/**
 * Presenter of the About page, which reads everything it shows itself.
 */
public class AboutUsPresenter extends BasePresenter<AboutUsContract> {

    public AboutUsPresenter(Context context) {
        super(context);
    }
}
