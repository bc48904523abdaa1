package com.valdalix.master.wallpaper;

/**
 * The state the live wallpaper draws from, set by the screen that offers it.
 */
public class WallpaperHelper {

    private static final WallpaperHelper instance = new WallpaperHelper();

    private boolean active;
    private int type;
    private boolean immersive;
    private WallpaperOptions options;

    public static WallpaperHelper getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public WallpaperOptions getOptions() {
        return options;
    }

    public void setOptions(WallpaperOptions options) {
        this.options = options;
    }
}
