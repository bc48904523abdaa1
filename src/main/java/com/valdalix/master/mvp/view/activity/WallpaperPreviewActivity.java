package com.valdalix.master.mvp.view.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valdalix.master.wallpaper.LiveWallpaperService;
import com.valdalix.master.wallpaper.WallpaperHelper;
import com.valdalix.master.wallpaper.WallpaperOptions;

/**
 * Opens the system preview of the app's live wallpaper, where the user can set it.
 */
public class WallpaperPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperHelper.getInstance().setOptions(new WallpaperOptions(null, 0));
        LiveWallpaperService.prepare();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        finish();
    }
}
