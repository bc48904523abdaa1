package com.valdalix.master.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.allround.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat-image grid: a month header over the images of that month. Tapping an image selects or
 * clears it in {@link WeChatImageJunkManager}.
 */
public class WXImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnImageSelectListener {

        /** size is the image's size, negative when it was cleared. */
        void onImageSelected(View view, double size);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_IMAGE = 1;

    private final LayoutInflater inflater;
    /** A String for a header, a File for an image. */
    private final List<Object> rows = new ArrayList<>();
    private final List<Integer> headerPositions = new ArrayList<>();
    private OnImageSelectListener listener;

    public WXImagesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        for (Map.Entry<String, List<File>> section : WeChatImageJunkManager.getInstance().getSections().entrySet()) {
            headerPositions.add(rows.size());
            rows.add(section.getKey());
            rows.addAll(section.getValue());
        }
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    public boolean isHeader(int position) {
        return rows.get(position) instanceof String;
    }

    /** The section that holds position. */
    public int getSection(int position) {
        int section = 0;
        while (section + 1 < headerPositions.size() && headerPositions.get(section + 1) <= position) {
            section++;
        }
        return section;
    }

    public int getHeaderPosition(int section) {
        return headerPositions.get(section);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? grid.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_wx_image_header : R.layout.item_wx_image;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (isHeader(position)) {
            ((TextView) view.findViewById(R.id.tv_wx_image_month)).setText((String) rows.get(position));
            return;
        }
        final File image = (File) rows.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        ImageView thumb = view.findViewById(R.id.iv_wx_image);
        if (bitmap != null) {
            thumb.setImageBitmap(bitmap);
        } else {
            thumb.setImageResource(R.drawable.ja);
        }
        final ImageView check = view.findViewById(R.id.iv_wx_image_check);
        check.setSelected(WeChatImageJunkManager.getInstance().isSelected(image));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !WeChatImageJunkManager.getInstance().isSelected(image);
                WeChatImageJunkManager.getInstance().setSelected(image, select);
                check.setSelected(select);
                if (listener != null) {
                    listener.onImageSelected(v, select ? image.length() : -image.length());
                }
            }
        });
    }
}
