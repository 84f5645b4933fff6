/*
 * Loads one asset's bitmap on demand for ImageCache. execute asks Glide for the asset by its file
 * URI and wraps the decoded bitmap. It then stores the image in the cache and shows it only if the
 * view still names that asset.
 */
package com.mivorio.dev745235.app850465;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads one asset through Glide, so that GlideConfiguration's decode format applies, caches it and
 * sets it on the view while the view's tag still names that asset.
 */
public final class ImageLoadTask {

    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void execute(final ImageCache cache) {
        // The application context ties the Glide request to the app's lifetime rather than to one
        // screen's.
        final Context context = view.getContext().getApplicationContext();
        // Glide's into(ImageView) would keep its own request in the view's tag, which names the
        // file here, so the bitmap goes to a target of this task's own.
        Glide.with(context)
                .load("file:///android_asset/" + assetPath)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        final BitmapDrawable image = new BitmapDrawable(context.getResources(), bitmap);
                        cache.putImage(assetPath, image);
                        // The view's tag holds the asset it should show, and a view can be given
                        // another asset before this load ends. This check keeps a late result from
                        // replacing the newer image, while the cache still receives it.
                        if (assetPath.equals(view.getTag())) {
                            view.setImageDrawable(image);
                        }
                    }
                });
    }
}
