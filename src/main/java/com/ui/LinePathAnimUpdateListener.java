package com.ui;

import android.animation.ValueAnimator;

class LinePathAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LinePathAnimLayout layout;

    LinePathAnimUpdateListener(LinePathAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.progress = (float) animation.getAnimatedValue();
        // progress is stored before the redraw is requested; postInvalidate allows this call from
        // any thread.
        layout.postInvalidate();
    }
}
