package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card an ad is drawn in inside a page.
 */
public class Bas extends FrameLayout {

    private boolean fixedSize;

    public Bas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A fixed-size card keeps the margins of its layout. */
    public boolean isFixedSize() {
        return fixedSize;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }
}
