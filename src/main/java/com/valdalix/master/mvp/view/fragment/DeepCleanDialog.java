/*
 * Shows a full-screen dialog whose tips text has its tail recoloured while a background image
 * sweeps across in an endless loop. initViews builds the text and schedules the animation, which
 * is created only after layout gives the text a width, and onDestroy cancels it. Clicks arrive in
 * click from the view binding and either just dismiss, or confirm through the listener and then
 * dismiss.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import com.zennora.allround.util.DensityUtils;
import com.valdalix.master.base.BasePresenter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpDialogFragment;
import com.zennora.allround.R;

import java.util.List;

public class DeepCleanDialog extends BaseMvpDialogFragment {

    TextView tvContent;

    ImageView ivBgAnim;

    private ViewTreeObserver layoutObserver;
    private ObjectAnimator animator;
    /**
     * Set by the caller; while it is null the confirm branch does nothing and the dialog stays
     * open.
     */
    public OnCleanListener listener;

    public interface OnCleanListener {
        void onConfirm();
    }

    @Override
    public void addPresenters(List<BasePresenter> observers) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.be;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View root) {
        String tips = getResources().getString(R.string.ce);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
        // Colours from index 26 to the end, so the string needs at least 26 characters or setSpan
        // throws; with 40 characters, indices 26 to 39 are coloured.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ssb);

        startAnimation();
    }

    @Override
    public void initListeners(View root) {

    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ir:
                dismissAllowingStateLoss();
                break;

            case R.id.pk:
                if (listener != null) {
                    listener.onConfirm();
                    dismissAllowingStateLoss();
                }
                break;

            default:
        }
    }

    @Override
    public void onDestroy() {
        // May still be null if layout never ran; cancelling stops the endless animation from
        // outliving the dialog.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void startAnimation() {
        layoutObserver = tvContent.getViewTreeObserver();
        // getWidth returns 0 before layout, so the animator is built in the first layout callback.
        layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tvContent.getWidth();
                // Moves from 0 to the text width plus 80 dp; for example, a width of 600 px at
                // density 3 gives 600 + 240 = 840 px.
                animator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, width + DensityUtils.dpToPx(80.0F));
                animator.setDuration(2300);
                // -1 is ValueAnimator.INFINITE, and RESTART jumps back to 0 after every 2300 ms
                // pass.
                animator.setRepeatCount(-1);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.start();
                // Removing itself stops later layouts from building more animators.
                tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
