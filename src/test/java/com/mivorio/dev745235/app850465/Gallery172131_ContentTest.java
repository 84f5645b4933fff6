/*
 * Runs the shared wallpaper and share tests against the viewer screen, whose actions are menu
 * items. It also checks the viewer on its own: the starting page with its texts, image and page
 * margin, and the captions item across pages and recreation. Further tests cover Up back to the
 * index and the photo's long-press menu. Pages are found by their title among the live fragments,
 * since the pager keeps only some of them alive.
 */
package com.mivorio.dev745235.app850465;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class Gallery172131_ContentTest extends PhotoActionsTest {

    /**
     * Kept so that a test can recreate this same activity.
     */
    private ActivityController<Gallery172131_Content> controller;

    @Override
    Activity start(int position) {
        // The extra names the photo position to open on, the way the index sends it.
        controller = Robolectric.buildActivity(Gallery172131_Content.class,
                new Intent().putExtra("index_position", position)).setup();
        idle();
        return controller.get();
    }

    @Override
    void chooseWallpaper(Activity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Idles so that work the wallpaper item posts has run before the shared tests check its
        // effects.
        idle();
    }

    @Override
    void chooseShare(Activity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.share);
    }

    /** The live page that shows this title, or null. */
    private static View page(Activity activity, String title) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            final View view = fragment.getView();
            // Fragments without a view, or with another title, are skipped; null comes back when
            // no live page matches.
            if (view != null && title.equals(((TextView) view.findViewById(R.id.title)).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static int captionVisibility(Activity activity, String title) {
        // Throws NullPointerException if the page is not live, which fails the test.
        return page(activity, title).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensOnTheGivenPhotoWithItsTitleCaptionAndImage() throws Exception {
        final Gallery172131_Content activity = (Gallery172131_Content) start(1);
        // Position 1 of the four photos is the green one.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(4, activity.pager.getAdapter().getCount());
        final View page = page(activity, "Green");
        assertEquals("A plain green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = page.findViewById(R.id.photo);
        awaitImage(photo);
        assertNotNull(photo.getDrawable());
        // 32 px at this density of 2 px per dp is 16 dp.
        assertEquals(32, activity.pager.getPageMargin());
    }

    @Test
    public void captionsItemHidesTheCaptionOnEveryPageAndAcrossRecreation() {
        final Gallery172131_Content activity = (Gallery172131_Content) start(1);
        assertEquals(View.VISIBLE, captionVisibility(activity, "Green"));
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(activity, "Green"));
        // Blue is position 2, next to the current page, and a ViewPager keeps one page on each
        // side alive by default. So the change also reached a page that is not on screen.
        assertEquals(View.GONE, captionVisibility(activity, "Blue"));

        // recreate destroys the activity and builds a new one from its saved state, fragments
        // included; the hidden captions must survive that.
        final Activity recreated = controller.recreate().get();
        idle();
        assertEquals(View.GONE, captionVisibility(recreated, "Green"));
        ((Gallery172131_Content) recreated).pager.setCurrentItem(3, false);
        // Position 3 was two pages away, so its page is built only on this idle, after recreation;
        // it must still start with captions hidden.
        idle();
        assertEquals(View.GONE, captionVisibility(recreated, "Yellow"));
    }

    @Test
    public void upReturnsToTheIndex() {
        final Activity activity = start(2);
        // clickMenuItem returns whether the item was handled, and Up is handled only on detail
        // screens.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        final Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery172131.class.getName(), up.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        final Activity activity = start(3);
        final View photo = page(activity, "Yellow").findViewById(R.id.photo);
        assertTrue(photo.performLongClick());
        final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two items: wallpaper and share.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        // Dismissed so that the menu chooseFromContextMenu opens is the latest dialog.
        menu.dismiss();

        chooseFromContextMenu(photo, activity.getString(R.string.photo_context_menu_share));
        // The started intent is a chooser; the share intent inside it carries the photo's stream
        // URI.
        final Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(PHOTOS[3]));
    }
}
