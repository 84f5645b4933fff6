/*
 * Runs the shared wallpaper and share tests against the index screen, where both actions come from
 * a thumbnail's context menu. It also checks the grid itself: one thumbnail per index entry with
 * its image, and the column count and cell width in portrait and landscape. A last test checks
 * that a tap opens the viewer at that position.
 */
package com.mivorio.dev745235.app850465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class Gallery172131Test extends PhotoActionsTest {

    @Override
    Activity start(int position) {
        // setup takes the activity through create, start and resume. idle then runs whatever was
        // posted to the main looper, such as the first layout.
        final Activity activity = Robolectric.buildActivity(Gallery172131.class).setup().get();
        idle();
        return activity;
    }

    private static ImageView thumbnail(Activity activity, int position) {
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        // Only holders that are laid out are found; for a position off screen the holder is null
        // and this throws NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Override
    void chooseWallpaper(Activity activity, int position) {
        chooseFromContextMenu(thumbnail(activity, position), activity.getString(R.string.photo_context_menu_wallpaper));
    }

    @Override
    void chooseShare(Activity activity, int position) {
        chooseFromContextMenu(thumbnail(activity, position), activity.getString(R.string.photo_context_menu_share));
    }

    @Test
    public void showsOneThumbnailPerIndexEntryWithItsImage() throws Exception {
        final Activity activity = start(0);
        final int count = activity.getResources().getStringArray(R.array.Gallery172131_photo_index_files).length;
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(count, grid.getAdapter().getItemCount());
        // Waits only on the last thumbnail; the loop then requires every thumbnail to have its
        // image.
        awaitImage(thumbnail(activity, count - 1));
        for (int i = 0; i < count; i++) {
            assertNotNull("thumbnail " + i, thumbnail(activity, i).getDrawable());
        }
    }

    private void assertGrid(int columns, int cellWidth) {
        final Activity activity = start(0);
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Reads the width the adapter gave the first cell's layout params, not a measured width.
        assertEquals(cellWidth, thumbnail(activity, 0).getLayoutParams().width);
    }

    /**
     * The class default of 360 x 640 dp at xhdpi, 2 px per dp, is a 720 x 1280 px screen.
     */
    @Test
    public void portraitGridHasThreeColumnsOfAThirdOfTheWidth() {
        // 720 x 1280 px: min(240, 426) = 240, three columns of 240.
        assertGrid(3, 240);
    }

    /**
     * These qualifiers override the class default; at 2 px per dp, 640 x 360 dp is 1280 x 720 px.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void landscapeGridRoundsTheColumnsUpAndSharesOutTheWidth() {
        // 1280 x 720 px: min(426, 240) = 240, 1280 / 240 = 5.33 gives six columns of 213.
        assertGrid(6, 213);
    }

    @Test
    public void tapOnTheSecondThumbnailOpensTheViewerThere() {
        final Activity activity = start(0);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();
        // getNextStartedActivity takes the oldest started intent not yet read. The assertNull
        // after it checks that the tap started exactly one screen.
        final Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery172131_Content.class.getName(), viewer.getComponent().getClassName());
        // The viewer's position travels as the index_position extra. The second laid-out child is
        // position 1 because the grid starts unscrolled.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
