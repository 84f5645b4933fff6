/*
 * Callback the index grid uses to report which adapter position was tapped.
 */
package com.mivorio.dev745235.app850465;

/** Told when a photo of the index grid is tapped. */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
