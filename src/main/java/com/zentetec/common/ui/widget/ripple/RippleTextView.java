package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView that draws a RippleEffect over itself when pressed, shaped by a mask drawable.
 */
public class RippleTextView extends AppCompatTextView implements RippleEffect.OnInvalidateListener {

    private final RippleEffect ripple;

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripple = new RippleEffect(context);
        ripple.setCallback(this);
    }

    public void setMask(int drawableRes) {
        ripple.setBackground(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ripple.setBounds(0, 0, w, h);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (ripple != null && ripple.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ripple.setHotspot(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        ripple.draw(canvas);
    }

    @Override
    public void onInvalidate(RippleEffect who) {
        invalidate();
    }
}
