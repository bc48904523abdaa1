/*
 * Stand-in for GestureLockView (com.wangnan.library), which no registry serves: draws a 3x3 grid
 * of points, joins the points the finger touches and reports them as a string of indices (0-8,
 * row by row). Only the members the app calls.
 */
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {

    private static final int NORMAL = Color.parseColor("#FFB0B8C8");
    private static final int PICKED = Color.parseColor("#FF0D86FF");
    private static final int ERROR = Color.parseColor("#FFF04848");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> picked = new ArrayList<>();
    private OnGestureLockListener listener;
    private boolean error;
    private boolean touching;
    private float touchX;
    private float touchY;
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearView();
        }
    };

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern in the error colour, then clears it after millis. */
    public void showErrorStatus(long millis) {
        error = true;
        invalidate();
        removeCallbacks(clearTask);
        postDelayed(clearTask, millis);
    }

    public void clearView() {
        removeCallbacks(clearTask);
        error = false;
        touching = false;
        picked.clear();
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        return (getWidth() - 3 * cell()) / 2 + (index % 3 + 0.5f) * cell();
    }

    private float centerY(int index) {
        return (getHeight() - 3 * cell()) / 2 + (index / 3 + 0.5f) * cell();
    }

    private String pattern() {
        StringBuilder sb = new StringBuilder();
        for (int index : picked) {
            sb.append(index);
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                touching = true;
                if (listener != null) {
                    listener.onStarted();
                }
                // fall through: the first point can be under the finger already
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return true;
                }
                touchX = event.getX();
                touchY = event.getY();
                float radius = cell() * 0.3f;
                for (int i = 0; i < 9; i++) {
                    if (!picked.contains(i) && Math.hypot(touchX - centerX(i), touchY - centerY(i)) <= radius) {
                        picked.add(i);
                        if (listener != null) {
                            listener.onProgress(pattern());
                        }
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!touching) {
                    return true;
                }
                touching = false;
                invalidate();
                if (listener != null && !picked.isEmpty()) {
                    listener.onComplete(pattern());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cell() * 0.3f;
        int active = error ? ERROR : PICKED;
        paint.setStrokeWidth(Math.max(2f, radius / 8));
        for (int i = 0; i < 9; i++) {
            boolean on = picked.contains(i);
            paint.setColor(on ? active : NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
            }
        }
        paint.setColor(active);
        for (int i = 1; i < picked.size(); i++) {
            int a = picked.get(i - 1);
            int b = picked.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (touching && !picked.isEmpty()) {
            int last = picked.get(picked.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
