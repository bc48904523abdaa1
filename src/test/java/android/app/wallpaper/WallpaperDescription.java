package android.app.wallpaper;

/**
 * Test support: Robolectric's wallpaper shadow names this SDK 36 class, which the SDK 35 runtime
 * lacks, so WallpaperManager could not load without it.
 */
public final class WallpaperDescription {
}
