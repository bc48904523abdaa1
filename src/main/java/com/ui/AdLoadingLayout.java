package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place an ad takes while it loads.
 */
public class AdLoadingLayout extends FrameLayout {
    public AdLoadingLayout(Context context) {
        super(context);
    }

    public AdLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
