package com.zentetec.common.ui.widget.ripple;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The focus or press highlight of a RippleEffect: a circle over the whole bounds that fades in
 * while active and out afterwards. Coordinates are relative to the centre of the bounds.
 */
class HoverRipple {

    private static final long FADE_DURATION = 150;

    private final RippleEffect owner;
    private final Rect bounds;
    private float alpha;
    private boolean active;
    private int delay;
    private ValueAnimator animator;

    HoverRipple(RippleEffect owner, Rect bounds) {
        this.owner = owner;
        this.bounds = bounds;
    }

    void setup(int delay, float density) {
        this.delay = delay;
    }

    void enter(boolean animate) {
        active = true;
        fadeTo(1f, animate);
    }

    void exit() {
        active = false;
        fadeTo(0f, true);
    }

    private void fadeTo(float target, boolean animate) {
        cancel();
        if (!animate) {
            alpha = target;
            owner.invalidateSelf();
            return;
        }
        animator = ValueAnimator.ofFloat(alpha, target);
        animator.setDuration(FADE_DURATION);
        if (delay > 0) {
            animator.setStartDelay(delay);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (float) animation.getAnimatedValue();
                owner.invalidateSelf();
            }
        });
        animator.start();
    }

    void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    boolean isActive() {
        return active;
    }

    boolean shouldDraw() {
        return alpha > 0;
    }

    private float radius() {
        return (float) Math.hypot(bounds.width() / 2f, bounds.height() / 2f);
    }

    void getBounds(Rect out) {
        int r = (int) Math.ceil(radius());
        out.set(-r, -r, r, r);
    }

    void draw(Canvas c, Paint p) {
        int paintAlpha = p.getAlpha();
        p.setAlpha((int) (paintAlpha * alpha));
        c.drawCircle(0, 0, radius(), p);
        p.setAlpha(paintAlpha);
    }
}
