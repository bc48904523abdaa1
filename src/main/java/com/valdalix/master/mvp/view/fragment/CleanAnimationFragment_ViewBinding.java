/*
 * Butter Knife binding for CleanAnimationFragment. The constructor fills three view fields from
 * the layout and routes clicks on the back view to onBackClicked; unbind clears the fields and
 * removes that listener.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.R;

public class CleanAnimationFragment_ViewBinding implements Unbinder {
    private CleanAnimationFragment target;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the fragment.
     */
    private View backView;

    @UiThread
    public CleanAnimationFragment_ViewBinding(final CleanAnimationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.layout_clean_animation,
                "field 'mBgLayout'", ConstraintLayout.class
        );
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_collect_garbage,
                "field 'mLottieAnimationView'", LottieAnimationView.class
        );
        target.mTvCleaning = Utils.findRequiredViewAsType(source, R.id.tv_cleaning_tips, "field 'mTvCleaning'",
                TextView.class
        );
        // The description names the method, so an error for a missing back view points at
        // onBackClicked.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        backView = view;
        // Debounced, so rapid repeat taps on the back view reach onBackClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanAnimationFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBgLayout = null;
        target.mLottieAnimationView = null;
        target.mTvCleaning = null;

        // Removing the listener drops its captured reference to the fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
