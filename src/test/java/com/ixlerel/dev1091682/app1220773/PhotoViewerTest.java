/*
 * Robolectric tests for the photo viewer activity, which pages through the gallery's photos. Each
 * test registers the fake MediaStore and grants the storage permission, then opens the viewer
 * through open, with or without the "index_position" extra. Page views are read from the pager
 * adapter's fragmentCache after the looper is idled. The tests drive the captions, share and
 * wallpaper menu items, a long press on the photo and an activity recreation. The last test
 * measures AspectRatioImageView directly, using attribute sets and drawables of known size.
 */
package com.ixlerel.dev1091682.app1220773;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.ixlerel.dev1091682.app1220773.Photos.asset;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Photogallery_1614988060_7ba3377862_Content> controller;
    private Photogallery_1614988060_7ba3377862_Content viewer;

    @Before
    public void setUpHost() {
        // Both are set up before any viewer exists, so the wallpaper tests reach the chooser
        // without a permission step.
        Robolectric.setupContentProvider(Photos.MediaStoreImages.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * An Integer, so null can mean no extra at all, which the viewer must treat as position 0.
     */
    private void open(Integer position) {
        final Intent intent = new Intent(app, Photogallery_1614988060_7ba3377862_Content.class);
        if (position != null)
            intent.putExtra("index_position", position);
        controller = Robolectric.buildActivity(Photogallery_1614988060_7ba3377862_Content.class, intent).setup();
        viewer = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private View page(int position) {
        // Looks up the fragment held for a position in the adapter's fragmentCache and returns its
        // root view.
        return viewer.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtThePhotoTheIndexPassesAndSwipesToTheNext() throws Exception {
        open(1);
        // The pager opens at the passed position, and that page shows the photo's title and
        // caption.
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Blue square", text(1, R.id.title));
        assertEquals("Another placeholder photo", text(1, R.id.caption));
        final ImageView photo = page(1).findViewById(R.id.photo);
        Photos.awaitImage(photo);
        // The full photo is 480 wide, unlike the 120-wide index thumbnails.
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // Moving to page 2 and idling lets the pager create and bind that page.
        viewer.pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Green triangle", text(viewer.pager.getCurrentItem(), R.id.title));
    }

    @Test
    public void opensOnTheFirstPhotoWithoutAPosition() {
        open(null);
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals("Pink circle", text(0, R.id.title));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        open(0);
        // One toggle hides the caption panel on page 0 and on page 1, the neighbour the pager
        // keeps alive.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page(0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_panel).getVisibility());

        // recreate replaces the activity, so viewer is fetched again; the hidden state must carry
        // over through saved state.
        controller.recreate();
        viewer = controller.get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, page(0).findViewById(R.id.caption_panel).getVisibility());
        // page 2 is made anew from the restored state
        viewer.pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, page(2).findViewById(R.id.caption_panel).getVisibility());

        // A second toggle must show the panels again on both pages that are alive.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void shareSendsACopyOfThePhotoThroughTheFileProvider() throws Exception {
        open(2);
        // Share sends a copy through the app's own provider, whose authority is the package name
        // plus ".provider", and grants read access on the URI.
        shadowOf(viewer).clickMenuItem(R.id.share);
        final Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // The bytes must match the third asset, because the viewer opened at position 2.
        assertArrayEquals(asset("photo_3.jpg"), Photos.read(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void aShareWhoseCopyFailsStartsNothing() throws Exception {
        open(0);
        // the copies' folder is a plain file, so the copy cannot be written
        final File files = viewer.getFilesDir();
        // Empties the files directory so it can be deleted and replaced by a plain file of the
        // same name.
        for (File file : files.listFiles())
            file.delete();
        assertTrue(files.delete() && files.createNewFile());
        // With the copy failing, no chooser may start.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperOffersThePhotoToTheSetAsChooser() {
        open(1);
        // The wallpaper item offers row 1, the first path the fake MediaStore inserts.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        final Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
    }

    @Test
    public void longPressOnThePhotoSetsTheWallpaperThroughTheSystemPickerWhenNoAppTakesTheChooser()
            throws Exception {
        // A fake WallpaperPicker activity in package android, registered for ACTION_SET_WALLPAPER
        // in the default category, so that intent resolves once activity checks are on while the
        // chooser does not.
        final ComponentName picker = new ComponentName("android", "WallpaperPicker");
        final ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(picker);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(picker, filter);
        shadowOf(app).checkActivities(true);

        open(0);
        // Group 1 on the photo's long-press menu is the wallpaper item; with the chooser
        // unresolvable, the viewer must start ACTION_SET_WALLPAPER instead.
        Photos.longPressAndSelect(viewer, page(0).findViewById(R.id.photo), 1);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void aspectRatioImageViewMeasuresAsItsCommentsWorkOut() {
        // Both flags fit the drawable inside: a 300x200 box and 100x100 give 200x200 plus padding.
        AspectRatioImageView view = ratioView("width|height", 100, 100);
        view.setPadding(10, 10, 10, 10);
        // AT_MOST 320 by 220, minus the 10 padding on each side, is the 300 by 200 box.
        view.measure(makeMeasureSpec(320, AT_MOST), makeMeasureSpec(220, AT_MOST));
        assertEquals(220, view.getMeasuredWidth());
        assertEquals(220, view.getMeasuredHeight());

        // Width alone: width 300 and a 400x200 drawable give 150.
        view = ratioView("width", 400, 200);
        // EXACTLY fixes the width at 300; the height is 300 * 200 / 400 = 150, and the unspecified
        // height puts no cap on it.
        view.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(150, view.getMeasuredHeight());

        // Height alone mirrors it.
        view = ratioView("height", 400, 200);
        // EXACTLY fixes the height at 150; the width is 150 * 400 / 200 = 300.
        view.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(150, EXACTLY));
        assertEquals(300, view.getMeasuredWidth());

        // An ancestor 400 wide with ratio 0.5 and padding 20 limits the width to 180.
        view = new AspectRatioImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioFrom, "width")
                .addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.ratioWidth, "0.5")
                .build());
        view.setImageDrawable(drawable(100, 100));
        view.setPadding(10, 10, 10, 10);
        final FrameLayout ancestor = new FrameLayout(app);
        // The ancestor carries the id the ratioParent attribute names, so the view can find it
        // among its parents.
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        ancestor.addView(view);
        // Alone, the 500 width would allow 480 of content. The pager ancestor caps it at 400 * 0.5
        // - 20 = 180, and the square drawable makes the content height match.
        view.measure(makeMeasureSpec(500, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(180 + 20, view.getMeasuredHeight());

        // An ancestor id that no ancestor has sets no limit, up to the window's root.
        ancestor.removeView(view);
        // In an activity's window, no ancestor has R.id.pager, so only 500 minus 20 padding
        // applies: 480 of content and 500 in all.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        view.measure(makeMeasureSpec(500, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(480 + 20, view.getMeasuredHeight());
    }

    /**
     * A view with only ratioFrom set, holding a drawable of the given intrinsic size.
     */
    private AspectRatioImageView ratioView(String ratioFrom, int width, int height) {
        final AspectRatioImageView view = new AspectRatioImageView(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ratioFrom, ratioFrom).build());
        view.setImageDrawable(drawable(width, height));
        return view;
    }

    /**
     * A ShapeDrawable with set intrinsic sizes, so the ratio comes from these numbers and no
     * bitmap has to be decoded.
     */
    private static ShapeDrawable drawable(int width, int height) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }
}
