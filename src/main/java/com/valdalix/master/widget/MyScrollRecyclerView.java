/*
 * A RecyclerView that claims any gesture moving at least as far sideways as vertically, and stops
 * its parents from intercepting it, so horizontal swipes stay inside this list.
 */
package com.valdalix.master.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyScrollRecyclerView extends RecyclerView {
    public MyScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Where the current gesture started, recorded on ACTION_DOWN and compared on each move.
     */
    public float downX;
    public float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean consume = super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);
                // Equal offsets count as horizontal: a move of 10 by 10 pixels is claimed.
                if (offsetX > 0 || offsetY > 0) {
                    if (offsetX >= offsetY) {
                        //说明是横向滑动
                        requestDisallowInterceptTouchEvent(true);
                        consume = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // On release the gesture is never reported as intercepted, whatever the parent
                // class returned.
                consume = false;
                break;
        }
        return consume;
    }
}
