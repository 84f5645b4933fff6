/*
 * Starts the app's launcher screen under Robolectric from the package's launch intent, as a
 * launcher would. It then runs the main looper until every visible thumbnail has a drawable or
 * about five seconds pass, and draws the window into a PNG. Native graphics mode makes the drawing
 * produce real pixels, and the qualifiers give a 720 x 1280 px screen.
 */
package com.mivorio.dev745235.app850465;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here, where Robolectric is its host: starts the launcher screen at a phone's
 * size, waits for the thumbnails and saves the screen to target/app.png.
 * Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the test does not name the screen.
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        // At most 100 rounds of 50 ms, about five seconds; the screen is saved even if some
        // thumbnails are still blank.
        for (int tries = 0; tries < 100 && !thumbnailsSet(grid); tries++) {
            // Idling delivers the results Glide posted to the main thread, and the sleep gives its
            // own threads time to decode.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        final View screenView = activity.getWindow().getDecorView();
        // The decor view has been laid out by now, so its size is the screen's.
        final Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(bitmap));
        // The path is relative to the process's working directory.
        final File png = new File("target/app.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }

    private static boolean thumbnailsSet(RecyclerView grid) {
        // An empty grid has not been laid out yet, so it counts as not ready rather than vacuously
        // done.
        if (grid.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
