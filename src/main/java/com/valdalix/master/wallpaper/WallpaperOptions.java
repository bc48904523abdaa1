package com.valdalix.master.wallpaper;

import android.graphics.drawable.Drawable;

/**
 * What the live wallpaper shows: a picture (null: the system wallpaper found when it is prepared)
 * and the status bar height kept clear at the top.
 */
public class WallpaperOptions {

    private Drawable image;
    private final int topInset;

    public WallpaperOptions(Drawable image, int topInset) {
        this.image = image;
        this.topInset = topInset;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public int getTopInset() {
        return topInset;
    }
}
