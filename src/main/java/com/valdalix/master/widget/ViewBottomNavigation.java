package com.valdalix.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child is a tab, a tap selects it and reports its index.
 */
public class ViewBottomNavigation extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int newOne);
    }

    private OnTabChangeListener tabChangeListener;
    private int selected = -1;

    public ViewBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public int getSelectedTab() {
        return selected;
    }

    protected void selectTab(int index) {
        if (index == selected) {
            return;
        }
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        invalidate();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChange(index);
        }
    }
}
