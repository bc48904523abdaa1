package com.valdalix.master.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdalix.master.R;

/**
 * One step of an acceleration list: its name with a spinner that turns into a tick when the step
 * is finished, and a divider below unless it is the last step.
 */
public class ItemProgressView extends RelativeLayout {

    private final TextView nameView;
    private final ProgressBar progressView;
    private final ImageView doneView;
    private final View lineView;

    public ItemProgressView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_item_progress, this, true);
        nameView = findViewById(R.id.tv_step_name);
        progressView = findViewById(R.id.pb_step);
        doneView = findViewById(R.id.iv_step_done);
        lineView = findViewById(R.id.v_step_line);
    }

    public void setItemName(String name) {
        nameView.setText(name);
    }

    public void markAsLast() {
        lineView.setVisibility(GONE);
    }

    public void setFinished(boolean finished) {
        progressView.setVisibility(finished ? GONE : VISIBLE);
        doneView.setVisibility(finished ? VISIBLE : GONE);
    }
}
