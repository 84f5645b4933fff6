/*
 * Supplies the override style for MivorioActivity.getOverrideStyle; it returns the same style
 * whatever the context.
 */
package com.mivorio.dev745235.app850465;

import android.content.Context;

/** Picks the style that the screens apply over the app's theme. */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    /** The app ships no background image, and screens keep the action bar unpinned. */
    public static int resolveTheme(Context context) {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }
}
