package com.mivorio.dev745235.app850465;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad and leaves the ad
 * layout empty.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
    }

    public static void load(Activity activity, LinearLayout layout, MivorioActivity.AdSettings.Placement placement) {
    }
}
