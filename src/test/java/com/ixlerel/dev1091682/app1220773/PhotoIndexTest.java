/*
 * Robolectric tests for the photo index activity. Each test starts with the fake MediaStore
 * provider registered, the index activity set up and its main looper drained. The tests then drive
 * the grid's RecyclerView by clicks or long-press menu items and check the intents, dialogs, files
 * and cache results that follow. Long-press actions go through Photos.longPressAndSelect, which
 * picks a menu item by group id: group 1 is the wallpaper item here and group 3 the share item.
 * The last two tests call ImageCache directly with tagged ImageViews to check asynchronous
 * thumbnail loading.
 */
package com.ixlerel.dev1091682.app1220773;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static com.ixlerel.dev1091682.app1220773.Photos.GALLERY;
import static com.ixlerel.dev1091682.app1220773.Photos.asset;
import static com.ixlerel.dev1091682.app1220773.Photos.awaitImage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * The storage permission the wallpaper action depends on; tests grant it on the application
     * shadow, or leave it out to reach the request and rationale paths.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Prefix of the content URIs the share action is expected to hand out; the asset path follows
     * it, so photo_2.jpg becomes ASSETS + GALLERY + "photo_2.jpg".
     */
    private static final String ASSETS = "content://com.ixlerel.dev1091682.app1220773.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();
    private Photogallery_1614988060_7ba3377862 index;
    private RecyclerView grid;
    /**
     * The fake MediaStore registered in startIndex; its paths list shows which image rows the
     * wallpaper job found or inserted.
     */
    private Photos.MediaStoreImages mediaStore;

    @Before
    public void startIndex() {
        // Registered before the activity is built, so any MediaStore query or insert the index
        // makes goes to this provider.
        mediaStore = Robolectric.setupContentProvider(Photos.MediaStoreImages.class, MediaStore.AUTHORITY);
        index = Robolectric.buildActivity(Photogallery_1614988060_7ba3377862.class).setup().get();
        // Runs the tasks posted during setup, so the grid has laid out its children before any
        // test reads them.
        shadowOf(getMainLooper()).idle();
        grid = index.findViewById(R.id.recycler);
    }

    /**
     * Long-presses the grid child at this layout position and selects the menu item whose group id
     * matches.
     */
    private void longPressAndSelect(int position, int group) {
        Photos.longPressAndSelect(index, grid.getChildAt(position), group);
    }

    @Test
    public void gridFillsWithTheIndexThumbnails() throws Exception {
        // The index opens on gallery 0, and the grid shows its three photos.
        assertEquals(0, index.galleryIndex);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Thumbnails decode off the main thread, so the test waits for the drawable before
            // reading its bitmap width.
            awaitImage(thumbnail);
            // the thumbnails are 120 wide, the photos 480
            assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        // Clicking the third cell must start the viewer with position 2 in the "index_position"
        // extra.
        grid.getChildAt(2).performClick();
        final Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1614988060_7ba3377862_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsThePhotoThroughFileAssetProvider() throws Exception {
        // Group 3 on cell 1 is share; the chooser wraps a SEND intent whose EXTRA_STREAM points at
        // photo_2.jpg, the second asset.
        longPressAndSelect(1, 3);
        final Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ASSETS + GALLERY + "photo_2.jpg", stream.toString());

        // The provider must answer the MIME type, the _display_name and _size columns and the
        // bytes, so a receiver can name and size the file before reading it.
        final ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals(asset("photo_2.jpg").length, row.getLong(row.getColumnIndex("_size")));
        }
        assertArrayEquals(asset("photo_2.jpg"), Photos.read(resolver.openInputStream(stream)));
    }

    /**
     * The index over a photo list whose second entry is empty, as resources give it: a string of
     * its own, not the "" constant.
     */
    public static class IndexWithAnEmptyPhoto extends Photogallery_1614988060_7ba3377862 {

        /**
         * Set only after setup, so the grid is built from the unchanged list and only resource
         * reads made afterwards see the empty entry.
         */
        boolean emptyEntry;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            if (!emptyEntry)
                return base;
            // Built over the base's assets, display metrics and configuration; only getStringArray
            // is overridden.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    final String[] items = base.getStringArray(id);
                    // new String("") is a distinct empty object, so a reference comparison with
                    // the "" literal would not match it.
                    if (id == R.array.Photogallery_1614988060_7ba3377862_photo_files)
                        items[1] = new String("");
                    return items;
                }
            };
        }
    }

    @Test
    public void anEmptyPhotoEntryIsNotShared() {
        // A fresh instance of the subclass; the index made in startIndex is not used in this test.
        final IndexWithAnEmptyPhoto index = Robolectric.buildActivity(IndexWithAnEmptyPhoto.class).setup().get();
        shadowOf(getMainLooper()).idle();
        index.emptyEntry = true;
        // Share on the second cell, whose entry is now empty, must start nothing.
        Photos.longPressAndSelect(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1), 3);
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void fileAssetProviderReportsAMissingAsset() {
        // No asset has this name; the provider must throw FileNotFoundException whose message is
        // "Unable to open " followed by the URI.
        final Uri missing = Uri.parse(ASSETS + GALLERY + "missing.jpg");
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItsMediaStoreEntryToTheSetAsChooser() throws Exception {
        // With the permission granted, the wallpaper item copies the photo and starts a Set-as
        // chooser without asking first.
        shadowOf(app).grantPermissions(STORAGE);
        // The folder under the public Pictures directory where the copies are expected.
        final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "خلفيات بنات كيوت");
        // Group 1 on the first cell is the wallpaper item; photo_1.jpg is expected as
        // wallpaper.jpg.
        longPressAndSelect(0, 1);
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(new File(pictures, "wallpaper.jpg").toPath()));
        Intent attach = attachDataIntent();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // the copy had no entry, so one was made
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        // The fake insert returns the list size as id, so the first path stored, which is the
        // copy's absolute path, becomes row 1.
        assertEquals(new File(pictures, "wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));

        // the next copy's entry already stands, so it is found
        mediaStore.paths.add(new File(pictures, "wallpaper1.jpg").getAbsolutePath());
        // The second copy takes the next name, wallpaper1.jpg. Its path was added beforehand at
        // index 1, so the query returns id 2 and no insert follows, which the size of 2 confirms.
        longPressAndSelect(2, 1);
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(new File(pictures, "wallpaper1.jpg").toPath()));
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attachDataIntent().getData());
        assertEquals(2, mediaStore.paths.size());
    }

    /**
     * Takes the next started activity, checks that it is a chooser and returns the intent it
     * wraps.
     */
    private Intent attachDataIntent() {
        final Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Photos.WallpaperService replaces WallpaperManager.setStream and keeps the bytes it is given,
     * so the test can compare them with the asset.
     */
    @Test
    @Config(shadows = Photos.WallpaperService.class)
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Starting an intent that no component resolves now fails, so the chooser cannot be taken
        // and the index has to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        longPressAndSelect(0, 1);
        assertArrayEquals(asset("photo_1.jpg"), Photos.WallpaperService.wallpaper);

        // The toast is expected only after the wallpaper-changed broadcast is sent and the looper
        // runs.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionItAsksAndGoesOnOnlyWhenGranted() {
        // Without the permission, the wallpaper item requests it with request code 2.
        longPressAndSelect(0, 1);
        final ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Drains whatever the long press started, so the null check below reflects only the denied
        // result.
        shadowOf(index).getNextStartedActivity();

        // A denied result must not go on; a granted one with the same code must resume the job and
        // start the Set-as chooser.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, attachDataIntent().getAction());
    }

    @Test
    public void theRationaleAsksForThePermissionFromItsPositiveButtonOnly() {
        // When a rationale is due, the long press shows a dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        longPressAndSelect(0, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The negative button closes the dialog without requesting the permission.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(index).getLastRequestedPermission());

        // A second long press shows the dialog again, and its positive button makes the request
        // with code 2.
        longPressAndSelect(0, 1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    /**
     * A view bound to the photo at path, as the index binds its holders, with its load started.
     */
    private ImageView bind(String path) {
        final ImageView view = new ImageView(app);
        // The tag holds the path the view is bound to; a finished load is expected to fill the
        // view only while the tag still matches, and then to clear it.
        view.setTag(path);
        // A miss returns null at once and starts a decode that later reaches the view through the
        // ThumbnailLoadRequest.
        assertNull(ImageCache.getInstance(index).getDrawable(path, new ThumbnailLoadRequest(view, path)));
        return view;
    }

    @Test
    public void imageCacheDecodesAMissOffTheMainThreadThenHits() throws Exception {
        final String path = GALLERY + "photo_1.jpg";
        final ImageView view = bind(path);
        // Nothing is set synchronously on a miss.
        assertNull(view.getDrawable());

        awaitImage(view);
        // Once applied, the tag is cleared, and the cache returns that same drawable instance for
        // the path with no request.
        assertNull(view.getTag());
        assertSame(view.getDrawable(), ImageCache.getInstance(index).getDrawable(path, null));
    }

    @Test
    public void aRecycledHolderDoesNotGetTheOldPhoto() throws Exception {
        final String old = GALLERY + "photo_2.jpg";
        final ImageView recycled = bind(old);
        // bound to another photo before the old one loaded
        recycled.setTag(GALLERY + "photo_3.jpg");

        // The second bind waits for the old path's decode; the recycled view's tag no longer
        // matches, so it stays empty and keeps its new tag.
        awaitImage(bind(old));
        assertNull(recycled.getDrawable());
        assertEquals(GALLERY + "photo_3.jpg", recycled.getTag());
    }
}
