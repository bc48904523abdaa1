package com.valdalix.master.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.valdalix.master.R;
import com.zennora.allround.ad.AdHelper;

/**
 * One row of the news feed: title, source and picture of a content item.
 */
public class NativeCPUView extends LinearLayout {

    private TextView titleView;
    private TextView authorView;
    private ImageView imageView;

    public NativeCPUView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tv_news_title);
        authorView = findViewById(R.id.tv_news_author);
        imageView = findViewById(R.id.iv_news_image);
    }

    public void bindData(IBasicCPUData data, AdHelper adHelper) {
        titleView.setText(data.getTitle());
        authorView.setText(data.getAuthor());
        adHelper.loadImage(imageView, data.getThumbUrl());
    }
}
