package com.valdalix.master.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.valdalix.master.bean.softwaremanagement.SoftInfo;
import com.zennora.allround.R;

import java.util.List;

/**
 * App-manager rows: icon, name, size and install date, and a check box that picks the app for
 * uninstall. Shared by all four tabs.
 */
public class SoftwareManagementDateAdapter extends RecyclerView.Adapter<SoftwareManagementDateAdapter.SoftViewHolder> {

    public interface OnItemCheckedListener {
        void onItemChecked(View view, int position, boolean isChecked);
    }

    private final Context context;
    private final List<SoftInfo> softList;
    private OnItemCheckedListener listener;

    public SoftwareManagementDateAdapter(Context context, List<SoftInfo> softList) {
        this.context = context;
        this.softList = softList;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SoftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_soft_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SoftViewHolder holder, int position) {
        SoftInfo info = softList.get(position);
        holder.icon.setImageDrawable(info.getIcon());
        holder.name.setText(info.getAppName());
        holder.info.setText(context.getString(R.string.soft_manage_info, SizeFormatter.format(info.getSize()),
                DateFormat.format("yyyy-MM-dd", info.getInstallTime())));
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(info.isSelected());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onItemChecked(buttonView, holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return softList.size();
    }

    static class SoftViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;
        final CheckBox check;

        SoftViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_soft_icon);
            name = itemView.findViewById(R.id.tv_soft_name);
            info = itemView.findViewById(R.id.tv_soft_info);
            check = itemView.findViewById(R.id.cb_soft_check);
        }
    }
}
