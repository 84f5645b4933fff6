/*
 * Checks under Robolectric that the content provider behind BASE serves app assets by path. A URI
 * made of BASE plus an asset path must give the same bytes as opening that asset directly. A path
 * with no asset must make openInputStream throw FileNotFoundException.
 */
package com.mivorio.dev745235.app850465.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String BASE = "content://com.mivorio.dev745235.app850465.provider.FileAssetProvider/";
    /**
     * This file must exist in the app's assets, because the first test opens it there directly to
     * get the expected bytes.
     */
    private static final String PHOTO = "Gallery172131/gallery_850465_745235_172131/photo_blue.jpg";

    @Test
    public void servesTheAssetThatThePathNames() throws Exception {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (InputStream shared = resolver.openInputStream(Uri.parse(BASE + PHOTO));
             InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void refusesANameThatIsNoAsset() throws Exception {
        try {
            RuntimeEnvironment.getApplication().getContentResolver()
                    .openInputStream(Uri.parse(BASE + "Gallery172131/no_such_photo.jpg"));
            // This line runs only if opening the missing asset returns a stream; the empty catch
            // below is the passing path.
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
