package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.app.WallpaperManager;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the photo screens' tests share: the gallery's assets, waiting for a photo to load, and a
 * long-press menu.
 */
final class Photos {

    static final String GALLERY = "Photogallery_1614988060_7ba3377862/gallery_0/";

    private Photos() {
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /**
     * Waits for the ImageCache's decode to reach the main thread.
     */
    static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Builds the long-press menu of a view and selects its item of the given group.
     */
    static void longPressAndSelect(Activity activity, View view, int group) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                activity.onContextItemSelected(item);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        fail("no long-press item of group " + group);
    }

    /**
     * The host's MediaStore, as far as the wallpaper job uses it: image rows found or made by their
     * file path.
     */
    public static class MediaStoreImages extends ContentProvider {

        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            final MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
            if (paths.contains(selectionArgs[0]))
                rows.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The host's wallpaper service: it keeps the bytes it is given. Robolectric's own one needs a
     * class that SDK 35 lacks.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {

        static byte[] wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
                throws IOException {
            wallpaper = read(data);
            return 1;
        }
    }
}
