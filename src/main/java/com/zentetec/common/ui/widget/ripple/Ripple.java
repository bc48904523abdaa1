package com.zentetec.common.ui.widget.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One press ripple of a RippleEffect: a circle that grows from the touch point to the farthest
 * corner while pressed, then fades out and removes itself. Coordinates are relative to the centre
 * of the bounds.
 */
class Ripple {

    private static final float GROW_SPEED_DP = 1024f;
    private static final long EXIT_DURATION = 200;

    private final RippleEffect owner;
    private final Rect bounds;
    private float x;
    private float y;
    private float radius;
    private float alpha = 1f;
    private int delay;
    private float density = 1f;
    private ValueAnimator animator;

    Ripple(RippleEffect owner, Rect bounds, float startX, float startY) {
        this.owner = owner;
        this.bounds = bounds;
        move(startX, startY);
    }

    void setup(int delay, float density) {
        this.delay = delay;
        this.density = density;
    }

    void move(float x, float y) {
        this.x = x - bounds.exactCenterX();
        this.y = y - bounds.exactCenterY();
        owner.invalidateSelf();
    }

    private float maxRadius() {
        float dx = Math.max(Math.abs(x - bounds.width() / 2f), Math.abs(x + bounds.width() / 2f));
        float dy = Math.max(Math.abs(y - bounds.height() / 2f), Math.abs(y + bounds.height() / 2f));
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    void enter() {
        float target = maxRadius();
        long duration = (long) (1000 * target / (GROW_SPEED_DP * density));
        start(ValueAnimator.ofFloat(radius, target), duration, false);
    }

    void exit() {
        start(ValueAnimator.ofFloat(alpha, 0f), EXIT_DURATION, true);
    }

    private void start(ValueAnimator next, long duration, final boolean exiting) {
        cancel();
        animator = next;
        animator.setDuration(duration);
        if (delay > 0) {
            animator.setStartDelay(delay);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (exiting) {
                    alpha = (float) animation.getAnimatedValue();
                } else {
                    radius = (float) animation.getAnimatedValue();
                }
                owner.invalidateSelf();
            }
        });
        if (exiting) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    owner.removeRipple(Ripple.this);
                }
            });
        }
        animator.start();
    }

    void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    void onRemoved() {
        cancel();
    }

    void getBounds(Rect out) {
        int r = (int) Math.ceil(radius);
        out.set((int) x - r, (int) y - r, (int) x + r, (int) y + r);
    }

    void draw(Canvas c, Paint p) {
        int paintAlpha = p.getAlpha();
        p.setAlpha((int) (paintAlpha * alpha));
        c.drawCircle(x, y, radius, p);
        p.setAlpha(paintAlpha);
    }
}
