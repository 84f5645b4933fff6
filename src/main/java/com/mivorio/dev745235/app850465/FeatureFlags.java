/*
 * Holds the app's feature switches as constants; with the flag false, isWallpaperDisabled always
 * returns false.
 */
package com.mivorio.dev745235.app850465;

/** Switches for the app's optional features. */
public final class FeatureFlags {

    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
