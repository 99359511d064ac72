/*
 * Builds a viewer page from its argument Bundle. newInstance writes the asset path, title, caption
 * and captions flag, onCreateView reads them back to fill the layout, and setCaptionsVisible keeps
 * the flag in the same Bundle. The photo comes from the shared ImageCache; on a miss the page
 * waits on a ThumbnailLoadRequest tied to the ImageView's tag.
 */
package com.ixlerel.dev1091682.app1220773;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption. Its arguments hold all it
 * shows, captions state included, so the pager can rebuild it.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        final Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);

        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Kept only in this field, not in the Bundle, so a page the system recreates starts with
        // none and onCreateView fetches the app-wide cache.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Forced because the panel has just been inflated and has no visibility applied yet, even
        // though the flag already matches.
        setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), true);

        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // a long-press on the photo opens the viewer's context menu
        getActivity().registerForContextMenu(photo);
        if (imageCache == null)
            imageCache = ImageCache.getInstance(getActivity());
        final String assetPath = args.getString(ASSET_PATH);
        // Set before the lookup, so a decode that finishes later is applied only while the view
        // still waits for this path.
        photo.setTag(assetPath);
        final BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ThumbnailLoadRequest(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Cleared on a hit, so no pending request for this view can match afterwards and
            // replace the photo.
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption; force applies the state even when it is unchanged.
     */
    public void setCaptionsVisible(boolean visible, boolean force) {
        final Bundle args = getArguments();
        if (!force && visible == args.getBoolean(CAPTIONS_VISIBLE))
            return;
        args.putBoolean(CAPTIONS_VISIBLE, visible);
        // Before onCreateView the flag is only stored in the Bundle, and onCreateView applies it
        // when it builds the panel.
        if (captionPanel != null)
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
