package com.ixlerel.dev1091682.app1220773;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A pending load of an asset into an ImageView whose tag holds the asset's path while it waits.
 */
public final class ThumbnailLoadRequest {

    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailLoadRequest(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    /**
     * A recycled view that was bound to another photo since keeps that one.
     */
    void onLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
