/*
 * Shows a full-screen farewell dialog that plays a Lottie animation from the byebye assets on
 * every resume and tells a FinishListener when the animation ends. lavAnim is assigned by
 * RetentionByeByeDialog_ViewBinding, so setupAnimation relies on binding having run before
 * onResume. Dismissing the dialog cancels playback through stopAnimation. RetentionFlow creates
 * the dialog, sets the listener and calls show.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.base.BaseDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.R;

public class RetentionByeByeDialog extends BaseDialogFragment {

    /**
     * Bound view. It is null until the view binding runs and null again after unbind, which is why
     * stopAnimation checks it.
     */
    public LottieAnimationView lavAnim;
    /**
     * Receives onFinished when the animation ends. It may be null, in which case the end is
     * ignored.
     */
    public FinishListener listener;

    public interface FinishListener {
        void onFinished();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }

    @Override
    public void initListeners(View rootView) {

    }

    @Override
    public void initViews(View rootView) {
        // Touches outside the dialog do not dismiss it, so the animation cannot be cut short that
        // way.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window over the whole screen again on each resume.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Returning false leaves every key event, including back, to the dialog's default
            // handling.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> false);
        }
        // Runs on every resume, so coming back to this screen reloads the assets and starts the
        // animation again.
        setupAnimation();
    }

    public void stopAnimation() {
        if (lavAnim != null) {
            lavAnim.cancelAnimation();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Adds the fragment and passes the same transaction to VdsAgent. Committing with state
        // loss allowed avoids the IllegalStateException a plain commit throws after the activity
        // has saved its state.
        VdsAgent.onFragmentTransactionAdd(ft, this, tag, ft.add(this, tag));
        ft.commitAllowingStateLoss();
    }

    public final void setupAnimation() {
        lavAnim.setImageAssetsFolder("byebye/images");
        lavAnim.setAnimation("byebye/data.json");
        lavAnim.enableMergePathsForKitKatAndAbove(true);
        lavAnim.useHardwareAcceleration(true);
        lavAnim.playAnimation();
        // Clearing old listeners before adding one keeps repeated resumes from stacking callbacks
        // and firing onFinished several times.
        lavAnim.removeAllAnimatorListeners();
        lavAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Must be set before the animation ends for the callback to arrive. RetentionFlow sets it
     * before calling show.
     */
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }
}
