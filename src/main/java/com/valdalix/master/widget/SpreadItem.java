package com.valdalix.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.zennora.allround.R;

/**
 * A row of the WeChat clean list: its title and size, and a check mark when the row can be chosen
 * (a row without the iv_spread_check child cannot). A choosable row starts chosen and tells its
 * listener how much the chosen size changed.
 */
public class SpreadItem extends RelativeLayout {

    public interface OnChosenListener {

        /** preSize: the change of the chosen size, negative when the row was cleared. */
        void onItemSizeChanged(View itemView, double preSize);
    }

    private TextView sizeView;
    private ImageView checkView;
    private OnChosenListener listener;
    private double size;
    private boolean chosen = true;

    public SpreadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sizeView = findViewById(R.id.tv_spread_size);
        checkView = findViewById(R.id.iv_spread_check);
        if (checkView != null) {
            checkView.setSelected(chosen);
            checkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = !chosen;
                    checkView.setSelected(chosen);
                    notifyChange(chosen ? size : -size);
                }
            });
        }
    }

    public void setChosenListener(OnChosenListener listener) {
        this.listener = listener;
    }

    public void setSize(double size) {
        double change = chosen ? size - this.size : 0;
        this.size = size;
        sizeView.setText(SizeFormatter.format(size));
        if (chosen) {
            notifyChange(change);
        }
    }

    /** Shows the size chosen elsewhere for this row. */
    public void setChosenSize(double size) {
        sizeView.setText(SizeFormatter.format(size));
    }

    private void notifyChange(double change) {
        if (checkView != null && listener != null) {
            listener.onItemSizeChanged(this, change);
        }
    }
}
