/*
 * Static checks and calls the wallpaper actions can use, sharing no state. They report whether the
 * platform takes the set-as chooser and whether any app handles ACTION_SET_WALLPAPER. They also
 * open that app and close a stream.
 */
package com.mivorio.dev745235.app850465;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/** What the platform offers for setting a wallpaper. */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** The "set as" chooser (ACTION_ATTACH_DATA) takes images from Android 2.0 (API 5) on. */
    public static boolean supportsSetAs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** Whether an installed app, such as the launcher, takes ACTION_SET_WALLPAPER. */
    public static boolean hasWallpaperPicker() {
        final Context context = currentApplication();
        // False when the application context cannot be reached, or when no installed activity
        // resolves the intent.
        return context != null
                && new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the system's wallpaper picker. */
    public static void openWallpaperPicker(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing resolves the intent, which
        // is the case hasWallpaperPicker reports.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Closes a wallpaper stream once it has been applied; a failure to close is only printed. */
    public static void closeQuietly(InputStream stream) {
        try {
            // A null stream is a no-op.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The platform holds the running app in ActivityThread, which the SDK does not publish. */
    private static Context currentApplication() {
        try {
            // currentApplication is a static method, so invoke gets null as its target. Any
            // reflection failure gives null, which hasWallpaperPicker treats as no picker.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
