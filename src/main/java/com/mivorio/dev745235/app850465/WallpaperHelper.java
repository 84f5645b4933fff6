package com.mivorio.dev745235.app850465;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/** What the platform offers for setting a wallpaper. */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** The "set as" chooser (ACTION_ATTACH_DATA) takes images from Android 2.0 (API 5) on. */
    public static boolean supportsSetAs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** The system's wallpaper picker is there from Android 2.1 (API 7), with live wallpapers. */
    public static boolean hasWallpaperPicker() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    /** Opens the system's wallpaper picker; the failure toast when nothing takes it. */
    public static void openWallpaperPicker(Activity activity) {
        final Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        try {
            activity.startActivity(Intent.createChooser(picker,
                    activity.getString(R.string.photo_context_menu_wallpaper)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}
