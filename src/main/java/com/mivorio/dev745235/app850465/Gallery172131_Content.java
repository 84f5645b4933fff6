/*
 * Pages through a fixed set of gallery photos kept as app assets, reading file names, titles and
 * captions from three parallel string arrays by the same index. The pager adapter builds one
 * viewer fragment per page and keeps weak references to live fragments, so that page changes and
 * the captions toggle can push the current caption state to them straight away. Menu actions
 * either share the current photo through a content Uri or set it as wallpaper. Setting a wallpaper
 * first goes through the storage permission check, then copies the asset into the public Pictures
 * folder, finds or creates its media store row and offers a "set as" chooser, with
 * WallpaperManager as a fallback. A receiver registered in onCreate and unregistered in onDestroy
 * confirms a wallpaper change that this activity started.
 */
package com.mivorio.dev745235.app850465;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery172131_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance of this activity; isAdAllowed queries it with the
     * "none" key.
     */
    private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps the pager to the page given by the "index_position" intent extra.
     */
    private boolean scrollToIndex = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu entries and
     * setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream and cleared on failure or once the
     * receiver has shown its toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility for every page. It starts from captionsEnabled, is restored from
     * the "CaptionState" key of saved state and is flipped by the captions menu item.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    /** Shows a confirmation when the wallpaper change broadcast arrives after setting a wallpaper. */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere also send this broadcast, so the flag keeps the
            // toast limited to changes this activity requested.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri saveImageToPictures(int posID, boolean thisWallpaper) {
        // get the image file pathname from resources
        String imagePath = getPhotoPath(posID);
        Uri destUri = null;
         File destFile = null;
        if (imagePath!="") {

            Uri photoUri = Uri.parse(imagePath);

            if(photoUri != null) {
                // based on relative path, determine filename & ext
                String filename = photoUri.getLastPathSegment();
                // The extension keeps its dot, e.g. ".png" from "bike.png", because uniqueFileName
                // appends it directly after the name.
                String fileExt = filename.substring(filename.lastIndexOf("."));
                // keep the extension and replace the name with wallpaper
                if (thisWallpaper){
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";

                    }
                }
                else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    fileExt = ".jpg";
                }

                // prepare for saving to /sdcard/Pictures
                File directory;
                // getExternalStoragePublicDirectory exists only from API 8, so on older releases
                // the Pictures path is built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator+"Modifikasi Motor RX KING");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Modifikasi Motor RX KING");
                }



                // The result of mkdirs is not checked. If the folder cannot be created, the copy
                // below throws, and the error is logged and shown.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String newPath = directory.getAbsolutePath();
                if (newPath != null) {
                    // determine if file unique name and set newPath to it
                    newPath = uniqueFileName(newPath, filename, fileExt);
                }

                if (newPath != null) {
                    destUri = Uri.parse(newPath);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                if (destFile != null) {
                    // copy the file to the new destination
                    try {
                        // The asset is opened by file descriptor and streamed to the destination.
                        // The media scanner broadcast then lets gallery apps see the copy.
                        // Scanning runs asynchronously, so setAsWallpaper may not find a row yet
                        // and then inserts one itself.
                        copyAssetToFile(
                                getResources().getAssets().openFd(imagePath), destFile);
                        // sync media database (like a mediascanner)
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException ex) {
                        // Logged here as well because copyAssetToFile already printed and rethrew
                        // the same exception.
                        ex.printStackTrace();
                        // A partial copy is removed, so it is neither registered nor offered.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return destUri;
    }

    private static String uniqueFileName(String path, String name, String ext) {
        String filename = name + ext;
        File file = new File(path, filename);
        int count = 0;
        while (file.exists()) {
            count++;
            filename = name + count + ext;
            file = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
    }

    /**
     * Pushes the caption state to the fragment at position. Out-of-range positions are ignored,
     * which matters because onPageScrolled also passes position + 1 while on the last page.
     */
    private void refreshFragment(int position, boolean captionState, boolean forceRefresh) {
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        // Going through instantiateItem also refreshes the weak reference that the overridden
        // adapter method stores in fragmentRefs.
        PhotoViewerFragment itemFragment = (PhotoViewerFragment) pagerAdapter.
                instantiateItem(pager, position);
        if (itemFragment != null) {
            itemFragment.updateCaptions(captionState, forceRefresh);
        }
    }

    /**
     * Streams the asset into file in 8 KB chunks. The input and output streams are closed in the
     * finally block. An IOException from copying or closing is logged and rethrown, so the caller
     * can delete the partial file and report the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            int bufferSize = 8192;
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private Intent createShareIntent(int posID) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type is fixed at image/jpeg whatever the asset's extension is.
                shareIntent.setType("image/jpeg");
                String imagePath = getPhotoPath(posID);
                    if (imagePath!="") {
                        Uri fileUri = Uri.parse("content://com.mivorio.dev745235.app850465.provider.FileAssetProvider/" + imagePath);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    } else {
                        shareIntent = null;
                    }
            }
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns the photo path based on the image ID passed in.
     * @param posID ID of the photo
     * @return photo path
     */
    private String getPhotoPath(int posID) {
        Resources res = getResources();
        String[] filenames = res.getStringArray(R.array.Gallery172131_photo_files);
        String imagePath="";
        // Out-of-range ids and blank array entries both leave the empty string, which callers
        // check before using the path.
        if ((posID>=0) && (posID<filenames.length)) {
            if (!"".equals(filenames[posID])){
                imagePath = "Gallery172131/"
                        + "gallery_850465_745235_172131/"
                        + filenames[posID];
            }
        }
        return (imagePath);
    }

    /**
     * Sets the photo at posID as wallpaper in one of two ways. Below Gingerbread, and when
     * WallpaperHelper.supportsSetAs() is false, it streams the asset straight into
     * WallpaperManager. Otherwise it copies the asset to Pictures, finds or creates a MediaStore
     * row for the copy, and sends ACTION_ATTACH_DATA through a chooser so the user picks the app
     * that applies it. If no app answers, it falls back to the picker or to setStream.
     */
    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int posID) {
        if (!wallpaperEnabled) {
            return;
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.supportsSetAs()) {
            InputStream wp_image = null;
            String imagePath = getPhotoPath(posID);
            if (imagePath!="") {
                try {
                    // Raised before setStream so the change broadcast that follows is recognised
                    // by WallpaperSetReceiver.
                    wallpaperPending = true;
                    wp_image = getResources().getAssets().open(imagePath);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(wp_image);
                } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                } finally {
                    WallpaperHelper.closeQuietly(wp_image);
                }
            }
        } else {
            if (!wallpaperEnabled) {
                return;
            }
            String imagePath = getPhotoPath(posID);
            if (imagePath!="") {
                // wallpaperEnabled is known to be true here because of the early returns, so the
                // copy is always saved under the "wallpaper" base name.
                Uri wallpaperUri = saveImageToPictures(posID, wallpaperEnabled);
                File wallpaperFile = new File(wallpaperUri.getPath());
                String wpFilePath = wallpaperFile.getAbsolutePath();

                Uri uri = null;
                // Looks up the row whose DATA column equals the copy's absolute path, so an
                // existing entry is reused instead of a duplicate being inserted.
                Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{wpFilePath}, null);

                if ((imageCursor != null) && imageCursor.moveToFirst()) {
                    int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else {
                    // When there is no row yet, for example because the scan has not finished, a
                    // row is inserted pointing at the file, but only if the copy actually exists.
                    if (wallpaperFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, wpFilePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uri = null;
                    }
                }
                if (imageCursor != null) {
                    imageCursor.close();
                }

                if ((uri != null)) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks open the media Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        // Reached when no installed activity accepts the attach intent.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            InputStream wp_image = null;
                            try {
                                if (imagePath!="") {
                                    try {
                                        wallpaperPending = true;
                                        wp_image = getResources().getAssets().open(imagePath);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(wp_image);
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } finally {
                                        WallpaperHelper.closeQuietly(wp_image);
                                    }
                                }
                            } catch (NullPointerException e) {
                                // ignore exception
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always set to 2, the same literal that onRequestPermissionsResult checks.
     */
    private int permissionRequestCode;
    /**
     * Entry point for both wallpaper menu actions. If write storage permission is already granted,
     * it calls setAsWallpaper for the current page at once. Otherwise it requests the permission,
     * optionally after a rationale dialog, and the grant arrives in onRequestPermissionsResult,
     * which makes the same call.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // message to user
                String message = getString(R.string.file_save_permission_request);
                // delegate for the dialog buttons
                DialogInterface.OnClickListener dialogListener
                        = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the OK button issues the request; Cancel leaves the
                                // wallpaper unchanged without asking again.
                                ActivityCompat.requestPermissions(Gallery172131_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // do nothing
                                break;
                        }
                    }
                };
                // create a dialog with a message to the user and a delegate for the dialog button click
                final android.support.v7.app.AlertDialog ad = new android.support.v7.app.AlertDialog.Builder(this).
                        setMessage(message).
                        setPositiveButton(android.R.string.ok, dialogListener).
                        setNegativeButton(android.R.string.cancel, dialogListener).
                        create();
                ad.show();
            } else {
                // no explanation needed, simply continue to show the permission request dialog
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // permission is already granted, continue
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, the page at position and the next one can both be on screen, so both get the
     * current caption state without a forced reload.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragment(position, captionState, false);
        refreshFragment(position + 1, captionState, false);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        refreshFragment(position, captionState, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery172131_activity_title);
    }

    @Override
    protected final boolean isAdAllowed() {
        return adSettings.isAllowed(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other style id
     * passes through unchanged.
     */
    @Override
    protected final int getOverrideStyle() {
        int overrideID = super.getOverrideStyle();
        if (overrideID == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overrideID = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overrideID == R.style.DetailOverrides_UnpinnedNoImage) {
            overrideID = R.style.DetailOverrides_PinnedNoImage;
        }
        return overrideID;
    }

    @Override
    public final void loadAdBanner() {
        super.loadAdBanner();
        AdLoader.load(this, findViewById(R.id.contentAdLayout),
                AdSettings.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A result of -1 from getCurrentItem means no current page, so the item goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int posID = pager.getCurrentItem();
        if(posID == -1) {
            return (super.onContextItemSelected(item));
        }
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without any action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    requestStoragePermission();
                }
                return true;

            case 2:
                return true;

            case 3:
                if (shareEnabled) {
                    Intent intent = createShareIntent(posID);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

        // Saved state takes precedence and defaults to true when the key is missing.
        // onRestoreInstanceState reads the same key again later.
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean(
                "CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(
                getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages to pixels, e.g. 32 px on a screen with density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // A missing extra or -1 keeps the first page. Passing false to setCurrentItem jumps
        // without a scroll animation.
        if (scrollToIndex) {
            Bundle extras = getIntent().getExtras();
            // This local shadows the boolean field of the same name.
            int scrollToIndex = -1;
            if (extras != null) {
                scrollToIndex = extras.getInt("index_position", -1);
            }
            if (scrollToIndex != -1 ) {
                pager.setCurrentItem(scrollToIndex, false);
            }
        }

        AdLoader.load(this, findViewById(R.id.contentAdLayout),
                AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group ids set here are the ones onContextItemSelected switches on.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // The share item is added in code rather than inflated; its R.id.share id is handled in
        // onOptionsItemSelected.
        if (shareEnabled) {
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                // Keeps the share item in the action bar.
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is forced to reload, while every other live fragment found
                // through fragmentRefs is updated without forcing. Pages with no live fragment
                // read captionState from getItem when they are next created.
                captionState = !captionState;
                int currentIndex = pager.getCurrentItem();
                boolean forceReload = true;
                refreshFragment(currentIndex, captionState, forceReload);
                int pagerSize = pagerAdapter.getCount();
                for (int i = 0; i < pagerSize; ++i) {
                    if (i != currentIndex) {
                        // Entries can be missing, or their referent cleared by destroyItem or
                        // garbage collection, so both cases are skipped.
                        WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                        PhotoViewerFragment itemFragment = ref != null ? (PhotoViewerFragment) ref.get() : null;
                        if (itemFragment != null) {
                            forceReload = false;
                            itemFragment.updateCaptions(captionState, forceReload);
                        }
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.share:
                Intent shareIntent = createShareIntent(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Code 2 is the one requestStoragePermission uses; any other code goes to the
            // superclass. An empty grantResults, as on a cancelled request, does nothing.
            if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    protected  void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate and onRestoreInstanceState read back.
        if (outState != null) {
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The page count is the length of the file name array. Each page is a new PhotoViewerFragment
     * built from the same index of the file, title and caption arrays, so the title and caption
     * arrays need at least as many entries. fragmentRefs maps each position to a weak reference so
     * the activity can reach live fragments without keeping them from being collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        // Keeps track of active fragments so the activity can refresh them immediately.
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared and the map entry stays, so readers must handle a null
            // referent.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // The array is read from resources on every call rather than cached.
            return getResources().getStringArray(
                    R.array.Gallery172131_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = Gallery172131_Content.this.getResources();
            if (res != null) {
                String[] filenames = res.getStringArray(
                        R.array.Gallery172131_photo_files);
                String[] titles = res.getStringArray(
                        R.array.Gallery172131_photo_titles);
                String[] captions = res.getStringArray(
                        R.array.Gallery172131_photo_captions);
                if ((filenames != null) && (titles != null) && (captions !=null)) {
                    // Uses the same folder prefix as getPhotoPath, so the fragment and the
                    // wallpaper and share actions point at the same asset.
                    String filename = "Gallery172131/" + "gallery_850465_745235_172131/" + filenames[position];
                    String title = titles[position];
                    String caption = captions[position];
                    // Passing the current captionState means a page created after a toggle starts
                    // in the right state.
                    return (PhotoViewerFragment.newInstance(
                            filename, title, caption, captionState, imageCache));
                }
            }
            // Only reached when resources or an array are unavailable.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                // Any earlier reference for this position is cleared before being replaced, so the
                // map holds only the newest fragment.
                WeakReference<Fragment> previousRef = fragmentRefs.get(position);
                if (previousRef != null) {
                    previousRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
}
