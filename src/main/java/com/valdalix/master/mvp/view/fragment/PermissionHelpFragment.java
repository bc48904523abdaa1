package com.valdalix.master.mvp.view.fragment;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.wallpaper.LiveWallpaperService;
import com.valdalix.master.wallpaper.WallpaperUtils;

import java.util.List;

/**
 * The permissions the dashboard's hint icon counts (storage, the live wallpaper, the overlay), each
 * with a button that asks for it while it is missing.
 */
public class PermissionHelpFragment extends BaseMvpFragment implements View.OnClickListener {

    private TextView storageButton;
    private TextView wallpaperButton;
    private TextView floatButton;

    public static PermissionHelpFragment newInstance() {
        return new PermissionHelpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission_help;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {
    }

    @Override
    protected void initViews(View view) {
        storageButton = view.findViewById(R.id.tv_storage_permission);
        wallpaperButton = view.findViewById(R.id.tv_wallpaper_permission);
        floatButton = view.findViewById(R.id.tv_float_permission);
    }

    @Override
    protected void initListeners(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        storageButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        floatButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        show(storageButton, PermissionUtils.hasStoragePermission(getContext()));
        show(wallpaperButton, WallpaperUtils.isWallpaperSet(getContext()));
        show(floatButton, PermissionUtils.hasFloatWindowPermission(getContext()));
    }

    private void show(TextView button, boolean granted) {
        button.setEnabled(!granted);
        button.setText(granted ? R.string.permission_granted : R.string.permission_grant);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            exitOrPop();
        } else if (id == R.id.tv_storage_permission) {
            new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> show(storageButton, granted));
        } else if (id == R.id.tv_wallpaper_permission) {
            startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(getContext(), LiveWallpaperService.class)));
        } else {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName())));
        }
    }
}
