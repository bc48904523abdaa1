package com.valdalix.master.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zennora.allround.R;

/**
 * The tab row at the top of the app manager, with a bar under the selected tab.
 */
public class SlideTapTopLayout extends ViewBottomNavigation {

    private final Paint paint = new Paint();
    private final float barHeight;

    public SlideTapTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.soft_manage_tab_selected));
        barHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getSelectedTab() < 0 ? null : getChildAt(getSelectedTab());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), paint);
        }
    }
}
