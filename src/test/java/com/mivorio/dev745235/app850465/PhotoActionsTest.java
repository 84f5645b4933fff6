/*
 * Defines the wallpaper and share tests once for both screens. Each subclass says how to start its
 * screen at a position and how to choose the two actions there. The tests check the intents,
 * copies, permission requests, dialogs and toasts that follow. Every test runs on a 360 x 640 dp
 * xhdpi device, with the media store replaced by LegacyMediaStore before it starts. Each
 * getNextStartedActivity call takes the oldest started intent not yet read.
 */
package com.mivorio.dev745235.app850465;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Set as wallpaper and share, run the same way from each screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class PhotoActionsTest {

    /**
     * A photo's asset path is ASSETS followed by its PHOTOS name.
     */
    static final String ASSETS = "Gallery172131/gallery_850465_745235_172131/";
    /**
     * Position i on either screen shows PHOTOS[i].
     */
    static final String[] PHOTOS = {"photo_red.jpg", "photo_green.jpg", "photo_blue.jpg", "photo_yellow.jpg"};

    /** Starts the screen showing, or offering, the photo at position. */
    abstract Activity start(int position);

    /**
     * Must leave the action's effects ready to check, idling the main looper where the screen
     * posts work.
     */
    abstract void chooseWallpaper(Activity activity, int position);

    abstract void chooseShare(Activity activity, int position);

    /**
     * The media store of a device before scoped storage, which takes a row naming its file: the
     * host's own refuses _data, where a device's storage would have indexed the copy itself.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Paths in insertion order; a path's row id is its index plus one.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            final MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            // Looks up the first selection argument as the path. The id matches what insert
            // returned, so the second path inserted has id 2. For a path inserted twice, the first
            // id is returned.
            if (files.contains(args[0])) {
                rows.addRow(new Object[] {files.indexOf(args[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the _data column is kept, and every insert appends, even for a path already
            // present.
            files.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Ids start at 1, so the first insert returns uri/1.
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void legacyMediaStore() {
        // Registered under the media store's authority before each test, so content resolver calls
        // for media come here.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    static void idle() {
        // Runs every task posted to the main looper so far, including dialogs and posted
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide loads on its own threads: waits, within a bound, until the view has its image. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. It does not fail on a timeout; callers
        // assert on the drawable afterwards.
        for (int tries = 0; tries < 100 && view.getDrawable() == null; tries++) {
            // Sleeping first gives Glide's threads time to decode; idling then delivers their
            // posted result.
            Thread.sleep(50);
            idle();
        }
    }

    /** Long-presses the view and picks the item of its context menu that has this title. */
    static void chooseFromContextMenu(View view, String title) {
        assertTrue(view.performLongClick());
        // The context menu shows as a dialog, read back as the latest one.
        idle();
        final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Items are matched by their displayed text; when none matches, the AssertionError
            // below fails the test.
            if (menu.getListView().getAdapter().getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static void grantStorage() {
        // Granted on the application, whose permissions the activities' checks consult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static byte[] asset(int position) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ASSETS + PHOTOS[position])) {
            // Reads the whole asset into memory to compare it with the copy byte for byte.
            return in.readAllBytes();
        }
    }

    private static void assertCopiedAndOffered(Activity activity, int position, String name) throws Exception {
        // Copies go into a subfolder of the shared Pictures directory; name is the file name the
        // screen is expected to choose.
        final File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Modifikasi Motor RX KING/" + name);
        assertArrayEquals(asset(position), Files.readAllBytes(copy.toPath()));
        // Takes the oldest started intent not yet read, so each call checks the next chooser.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The set-as intent points at the media store row for the copy, not at the file itself.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception {
        // Granted up front, so choosing the action goes straight to copying.
        grantStorage();
        final Activity activity = start(2);
        chooseWallpaper(activity, 2);
        assertCopiedAndOffered(activity, 2, "wallpaper.jpg");
        // A second choice of the same photo keeps the first copy and writes wallpaper1.jpg beside
        // it.
        chooseWallpaper(activity, 2);
        assertCopiedAndOffered(activity, 2, "wallpaper1.jpg");
    }

    @Test
    public void wallpaperWithoutPermissionRequestsItAndGoesOnWhenGranted() throws Exception {
        final Activity activity = start(1);
        chooseWallpaper(activity, 1);
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The screen asks with request code 2, which the result callback must receive back.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // A permission request shows up as a started activity carrying the permission request
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // A denial starts nothing; the same request, once granted, goes on to copy the photo and
        // offer set-as.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCopiedAndOffered(activity, 1, "wallpaper.jpg");
    }

    @Test
    public void wallpaperRationaleDialogSendsTheRequestFromItsPositiveButton() {
        // With a rationale wanted, the screen must explain first and send the request only from
        // its dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        final Activity activity = start(0);
        chooseWallpaper(activity, 0);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The rationale is an AppCompat dialog, unlike the platform dialog that context menus use.
        final android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperWithoutSetAsOpensThePicker() {
        grantStorage();
        // With checkActivities on, starting an intent that no activity resolves throws, so only
        // what the package manager knows can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final IntentFilter picks = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // Implicit intents are resolved with the default category, so the filter needs it to
        // match.
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        final ComponentName picker = new ComponentName("com.example.launcher", "Picker");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, picks);
        final Activity activity = start(0);
        chooseWallpaper(activity, 0);
        // The test expects the picker to be opened through ACTION_SET_WALLPAPER.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperWithoutSetAsOrPickerIsSetFromTheAssetAndToastedOnce() {
        grantStorage();
        // Nothing is registered to handle the intents here, so with checkActivities on no outside
        // app can take the photo.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final Activity activity = start(3);
        final Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // A change broadcast before any choice must not toast, which ties the toast to this app's
        // own setting.
        activity.sendBroadcast(changed);
        idle();
        assertEquals("a change this app did not make", 0, ShadowToast.shownToastCount());

        chooseWallpaper(activity, 3);
        // The shadow WallpaperManager keeps the bitmap set as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        activity.sendBroadcast(changed);
        idle();
        // A second broadcast after the set must not toast again.
        activity.sendBroadcast(changed);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThePhotoThroughTheAssetProvider() {
        // No storage permission is granted, because sharing works from the asset itself.
        final Activity activity = start(1);
        chooseShare(activity, 1);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a FileAssetProvider content URI whose path is the asset's path, so no copy
        // is needed.
        assertEquals(Uri.parse("content://com.mivorio.dev745235.app850465.provider.FileAssetProvider/" + ASSETS + PHOTOS[1]),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
