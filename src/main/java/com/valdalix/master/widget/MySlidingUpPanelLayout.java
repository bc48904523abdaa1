/*
 * A sliding-up panel that lets the library handle a vertical drag only when it would move the
 * panel toward its other state: upward while collapsed, downward while expanded. The expanded flag
 * comes from outside through setExpand, and scrollEnabled, reset to true on each touch-down, gates
 * both interception and touch handling.
 */
package com.valdalix.master.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MySlidingUpPanelLayout extends SlidingUpPanelLayout {
    public MySlidingUpPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public MySlidingUpPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public int downX;// 触摸时的各种坐标
    public int downY;
    public boolean scrollEnabled = true;// 是否可以上下滑动
    //记录面板状态
    public boolean expanded = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 在按下时候记录坐标
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                scrollEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:// 在移动时判断上下左右
                int dX = (int) (ev.getX() - downX);
                int dY = (int) (ev.getY() - downY);
                // Mostly horizontal moves leave scrollEnabled as it was. Example: on a collapsed
                // panel, a finger moving from y 500 to 450 with dX 10 gives dY -50, so
                // scrollEnabled becomes true.
                if (Math.abs(dX) <= Math.abs(dY)) // 上下
                {
                    if (dY < 0)// 往上
                    {
                        scrollEnabled = !expanded;
                    } else// 往下
                    {
                        scrollEnabled = expanded;
                    }
                }
                break;
        }
        // Because of short-circuiting, when scrolling is disabled the library never sees this
        // event.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setExpand(boolean expand) {
        expanded = expand;
    }


    /**
     * The next touch-down or vertical move overwrites this value.
     */
    public void setScrollEnable(boolean enable) {
        this.scrollEnabled = enable;
    }

}
