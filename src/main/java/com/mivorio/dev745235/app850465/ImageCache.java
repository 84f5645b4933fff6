/*
 * Keeps decoded photos in one process-wide LRU cache keyed by asset path. On a miss, getImage
 * starts the caller's ImageLoadTask, which later calls putImage to fill the cache and show the
 * image.
 */
package com.mivorio.dev745235.app850465;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/** Decoded photos by asset path, shared by the index and the viewer. */
public final class ImageCache {

    private static ImageCache instance;

    /**
     * Entries are counted in kilobytes, to match the budget set in the constructor.
     */
    private final LruCache<String, BitmapDrawable> images;

    private ImageCache() {
        // An eighth of the memory this app may use, counted in kilobytes.
        images = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // A 1000 x 1000 ARGB_8888 bitmap is 4,000,000 bytes, counted as 3906. A missing
                // bitmap, or one under 1 KB, still counts 1, so no entry is free.
                return value.getBitmap() == null ? 1 : Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    /**
     * Creates the single instance on first use; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Returns the cached image, or null after starting the task that loads it. */
    public BitmapDrawable getImage(String assetPath, ImageLoadTask task) {
        final BitmapDrawable image = images.get(assetPath);
        if (image == null && task != null) {
            task.execute(this);
        }
        return image;
    }

    void putImage(String assetPath, BitmapDrawable image) {
        images.put(assetPath, image);
    }
}
