/*
 * Builds one viewer page. newInstance stores the file, title, caption and caption state in the
 * arguments, and onCreateView reads them back to fill the texts. It shows the photo from
 * ImageCache or starts its load. updateCaptions writes the new caption state into the same
 * arguments, so a page whose view is rebuilt later shows the captions the same way.
 */
package com.mivorio.dev745235.app850465;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the full-size photo with its title and caption. The values are kept as
 * arguments, so that a fragment the system recreates shows the same page.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_FILENAME = "filename";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_STATE = "captionState";

    /**
     * Not kept in the arguments, so a fragment the system recreates has it null; onCreateView then
     * falls back to the shared instance.
     */
    private ImageCache imageCache;
    /**
     * Null while the fragment has no view; updateCaptions then only records the state.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String filename, String title, String caption,
                                                  boolean captionState, ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_FILENAME, filename);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_STATE, captionState);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        final Bundle args = getArguments();
        final String filename = args.getString(ARG_FILENAME);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Captions are shown when the key is missing.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_STATE, true) ? View.VISIBLE : View.GONE);

        final ImageView photo = view.findViewById(R.id.photo);
        // A long press on the photo opens the viewer's context menu.
        registerForContextMenu(photo);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The tag is set before the lookup, so a load the task finishes finds the view still
        // naming this file and sets its image.
        photo.setTag(filename);
        final BitmapDrawable cachedImage = imageCache.getImage(filename, new ImageLoadTask(photo, filename));
        // On a miss the drawable stays unset here; the ImageLoadTask sets it when its load
        // completes.
        if (cachedImage != null) {
            photo.setImageDrawable(cachedImage);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the destroyed view from being held. It also makes
        // updateCaptions stop touching that view.
        captionPanel = null;
    }

    /** Shows or hides the title and caption; forceRefresh lays the page out again at once. */
    public void updateCaptions(boolean show, boolean forceRefresh) {
        // Written first, even when there is no view, so the next onCreateView uses the new state.
        getArguments().putBoolean(ARG_CAPTION_STATE, show);
        if (captionPanel != null) {
            captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
            if (forceRefresh) {
                captionPanel.getRootView().requestLayout();
            }
        }
    }
}
