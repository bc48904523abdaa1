package com.valdalix.master.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zentetec.common.AppContextHolder;

/**
 * The live wallpaper the splash offers: it shows the prepared picture below the status bar.
 */
public class LiveWallpaperService extends WallpaperService {

    private static boolean pending;

    /** Takes the current system wallpaper as the picture when none was given. */
    public static void prepare() {
        WallpaperOptions options = WallpaperHelper.getInstance().getOptions();
        if (options != null && options.getImage() == null) {
            options.setImage(WallpaperManager.getInstance(AppContextHolder.getContext()).peekDrawable());
        }
    }

    /** The chooser is open; the next engine that is not a preview means the wallpaper was set. */
    public static void markPending() {
        pending = true;
    }

    @Override
    public Engine onCreateEngine() {
        return new PictureEngine();
    }

    private class PictureEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (!isPreview()) {
                pending = false;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            WallpaperOptions options = WallpaperHelper.getInstance().getOptions();
            Drawable image = options == null ? null : options.getImage();
            if (image != null) {
                image.setBounds(0, options.getTopInset(), canvas.getWidth(), canvas.getHeight());
                image.draw(canvas);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
