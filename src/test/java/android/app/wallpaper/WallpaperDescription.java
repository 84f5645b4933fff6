package android.app.wallpaper;

/**
 * Host patch, not the app's code: Robolectric 4.18.1's ShadowWallpaperManager names this class
 * of Android 16 in its methods, and android-all 15 lacks it, so WallpaperManager would not load.
 */
public final class WallpaperDescription {
}
