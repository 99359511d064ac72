package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one cache of decoded asset photos. A miss decodes the asset off the main thread, one
 * at a time in order, and hands the drawable to the request on the main thread.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        final Context application = context.getApplicationContext();
        if (instance == null || instance.context != application)
            instance = new ImageCache(application);
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting to decode the asset for the request.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ThumbnailLoadRequest request) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
            return cached;

        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null)
                    return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(assetPath, drawable);
                        request.onLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
