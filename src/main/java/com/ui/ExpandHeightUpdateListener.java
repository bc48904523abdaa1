package com.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ExpandHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandViewRunnable expander;

    ExpandHeightUpdateListener(ExpandViewRunnable expander) {
        this.expander = expander;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) (animation.getAnimatedValue());
        // Writes each animated value into owner.expandedView, not into view, truncating the value
        // to whole pixels.
        ViewGroup.LayoutParams layoutParams = expander.owner.expandedView.getLayoutParams();
        layoutParams.height = (int) (progress * 1f);
        expander.owner.expandedView.setLayoutParams(layoutParams);
    }
}
