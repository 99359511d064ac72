/*
 * Shows a swipeable gallery of photos stored in the app's assets, with one fragment per page, and
 * lets the user toggle captions, share a photo or set it as wallpaper. onCreate attaches a
 * FragmentStatePagerAdapter whose page count and file names come from string-array resources, and
 * this activity listens to page changes so it can push the shared captionsVisible flag into the
 * fragments on screen. Sharing copies the asset into private storage and sends it as a
 * FileProvider content URI. Setting a wallpaper first checks the storage-write permission, then
 * either streams the asset to WallpaperManager or copies it to public Pictures and offers it
 * through an ATTACH_DATA chooser. The wallpaperPending flag links a direct stream write to the
 * wallpaper-changed broadcast that shows the success toast, and caption visibility survives
 * recreation under the "CaptionState" bundle key.
 */
package com.ixlerel.dev1091682.app1220773;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as the pager's page-change listener in onCreate, so scrolls and selections arrive in
 * the three OnPageChangeListener methods below.
 */
public class Photogallery_1614988060_7ba3377862_Content
        extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Created in onCreate; besides feeding the pager, its fragmentCache is read when captions are
     * toggled so that pages already built also change.
     */
    PhotoPagerAdapter pagerAdapter;
    /**
     * Cast from R.id.pager, so the layout must declare that view as a PhotoViewPager or onCreate
     * fails with a ClassCastException.
     */
    PhotoViewPager pager;

    /**
     * Set to 2 in checkStoragePermission and passed by the rationale dialog's request;
     * onRequestPermissionsResult compares against the literal 2, so both must stay equal.
     */
    private int permissionRequestCode;
    
    /**
     * Set to true only just before a direct WallpaperManager.setStream call, and cleared by the
     * receiver or by a failed write, so the success toast appears only while such a write is
     * outstanding.
     */
    private boolean wallpaperPending;
    
    /**
     * The one caption state shared by every page; new fragments read it in getItem and existing
     * ones get it through updateFragmentState.
     */
    private boolean captionsVisible;
    
    int currentPosition = -1;

    /**
     * Feature switches fixed at construction; a false value removes the matching menu entries and
     * makes the matching action do nothing.
     */
    private boolean restorePosition = true;
    /**
     * False when DeviceUtils reports wallpapers as unsupported, which hides both wallpaper menu
     * entries and turns setWallpaper into a no-op.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Filled in onCreate and handed to every fragment through getItem, so it must be set before
     * the adapter builds any page.
     */
    private ImageCache photoRepository = null;
    /**
     * Final so that the same instance is registered in onCreate and unregistered in onDestroy;
     * unregistering a different instance would throw.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.PolicyHelper policyHelper = new AndromoActivity.PolicyHelper();

    public Photogallery_1614988060_7ba3377862_Content() {
        super();
        wallpaperPending = false;

        // Field initializers run before this body, so captionsEnabled is already true here and
        // captions start visible.
        captionsVisible = captionsEnabled;
    }

    @Override
    protected final boolean isAdSupported() {
        // Ad support is decided entirely by the shared policy helper for the key "none".
        return policyHelper.isEnabled(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Maps each unpinned detail theme to its pinned counterpart and returns any other theme
        // unchanged; for example UnpinnedNoImage becomes PinnedNoImage.
        int themeId = super.getThemeStyle();

        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeId;
    }

    @Override
    public final String[] getActivityClasses() {
        Resources resources = getResources();
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1614988060_7ba3377862_activity_title);
    }

    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // A restored bundle wins, defaulting to true if the key is absent; a fresh start falls
            // back to captionsEnabled.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Must run before pager.setAdapter, because getItem passes photoRepository into each
        // fragment it creates.
        photoRepository = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for ACTION_WALLPAPER_CHANGED so that a completed direct write can be confirmed
        // with a toast.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current screen; at a density of 2.0 this gives 32.0,
        // and the int cast then truncates any fraction.
        float pagerDimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        pager.setPageMargin((int)pagerDimension);

        pager.setAdapter(pagerAdapter);
        // Registered before the starting page is chosen, so selecting that page also goes through
        // onPageSelected.
        pager.setOnPageChangeListener(this);

        // A caller may pass "index_position" in the intent extras to open a given page; a missing
        // extra or -1 leaves the pager on its first page.
        if (restorePosition) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentPage(index, false);
            }
        }

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // refreshAdLayout repeats this same load, so both places must use the same layout id and
        // placement.
        AdLoader.loadAd(this, contentLayout, AdConfig.AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leak the receiver along with
        // this activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAdLayout() {
        super.refreshAdLayout();

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentLayout, AdConfig.AdPlacements.CONTENT);
    }

    /**
     * Copies the page's asset into private storage and returns an ACTION_SEND intent carrying a
     * content URI for the copy. It returns null when sharing is off, the page has no photo path,
     * or any step of the copy fails.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String shareImagePath = getPhotoPath(index);
            if (shareImagePath != "") {

                InputStream originalInputStream = null;
                FileOutputStream destinationOutputStream = null;

                // The extension keeps its dot; for "gallery_0/c.jpg" it is ".jpg", so at a
                // millisecond time of 12345 the copy is named "12345.jpg". A new file is written
                // on each share.
                String shareFileExtension = shareImagePath.substring(shareImagePath.lastIndexOf("."));
                String shareFileFilename = System.currentTimeMillis() + shareFileExtension;
                // The copy sits in private storage, so it is exposed only through
                // FileProviderWrapper with the authority package name plus ".provider", never as a
                // file path.
                File shareFile = new File(getFilesDir(), shareFileFilename);

                try {
                    originalInputStream = getAssets().open(shareImagePath);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    destinationOutputStream = new FileOutputStream(shareFile);

                    // Copies in 1024-byte chunks and stops as soon as read returns 0 or -1.
                    while ((length = originalInputStream.read(buffer, 0, buffer.length)) > 0)
                    {
                        destinationOutputStream.write(buffer, 0, length);
                    }

                    // Both streams are closed before the URI is built, so the file is complete
                    // when another app opens it.
                    destinationOutputStream.close();
                    originalInputStream.close();

                    String packageName = getPackageName();
                    Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), packageName + ".provider", shareFile);

                    // Grants the receiving app temporary read access to the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } catch (Exception ex) {
                    // Any failure, such as a missing asset or provider, gives no share intent, and
                    // the streams opened so far are closed.
                    try {
                        if (originalInputStream != null) originalInputStream.close();
                        if (destinationOutputStream != null) destinationOutputStream.close();
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                    }
                    return null;
                }
                return shareIntent;
            }
        }
        return null;
    }

    /**
     * Passes on a null from buildShareIntent, and both callers skip startActivity when they get
     * null.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null) {
                Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                return chooserIntent;
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder; an index out of range or a
     * blank array entry gives "". For example, an entry "c.jpg" at index 2 gives
     * "Photogallery_1614988060_7ba3377862/gallery_0/c.jpg".
     */
    private String getPhotoPath(int position) {
        String[] paths = getResources().getStringArray(R.array.Photogallery_1614988060_7ba3377862_photo_files);
        if (position >= 0 && position < paths.length) {
            if (!"".equals(paths[position])) {
                return "Photogallery_1614988060_7ba3377862/gallery_0/" + paths[position];
            }
        }
        return "";
    }

    /**
     * Gets the page's fragment through instantiateItem, which returns the existing fragment or
     * builds it and refreshes fragmentCache. The bounds check lets callers pass position + 1 on
     * the last page.
     */
    private void updateFragmentState(int position, boolean visible, boolean force) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, force);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the departing page and the incoming one are shown, so both receive
        // the caption state without forcing it.
        updateFragmentState(position, captionsVisible, false);
        updateFragmentState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.pageState = null;
        // Sets the newly selected page's captions without forcing them.
        updateFragmentState(position, captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Entries for disabled features are removed from the inflated menu rather than hidden.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code rather than inflated, shown in the action bar when there is room
        // and given the share icon.
        if (shareEnabled) {
            int menuGroupId = 0;
            int menuItemId = R.id.share;
            int menuOrder = 0;
            int menuItemTitleId = R.string.options_menu_share;
            MenuItem item = menu.add(menuGroupId, menuItemId, menuOrder, menuItemTitleId);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is forced to the new state. Other pages found in the weak cache
                // get it without forcing, and pages created later read the flag in getItem.
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                updateFragmentState(index, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cachedFragment = null;
                    // An entry is null if that position was never built, and it returns null after
                    // destroyItem clears it, so both cases are skipped.
                    WeakReference<Fragment> weakFragment = pagerAdapter.fragmentCache.get(i);
                    if (weakFragment != null) {
                        cachedFragment = weakFragment.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                    if (i != index && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Wallpaper always goes through the permission check, which sets the wallpaper now
                // or after the user grants access.
                checkStoragePermission();
                return true;
            case R.id.share:
                int selected = pager.getCurrentItem();
                Intent shareChooser = createShareChooser(selected);
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If storage writing is already allowed, this sets the current page as the wallpaper at once.
     * Otherwise it requests the permission, and onRequestPermissionsResult finishes the job when
     * access is granted.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // explain the request if the user denied the permission before
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                String message = getString(R.string.file_save_permission_request);
                // Both dialog buttons share this listener, so only the positive button goes on to
                // request the permission.
                showPermissionRationale(message, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        String[] permissions = {permission};
                        ActivityCompat.requestPermissions(
                                Photogallery_1614988060_7ba3377862_Content.this,
                                permissions, permissionRequestCode);
                    }
                });
            } else {
                String[] permissions = {permission};
                // Uses the same request code 2 as the dialog path, which is the code
                // onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this,
                        permissions, 2);
            }
            return;
        }
        int selected = pager.getCurrentItem();
        setWallpaper(selected);
    }

    /**
     * Shows an OK/Cancel dialog with the given message, and both buttons call the same listener
     * with their button constant.
     */
    private void showPermissionRationale(
            String message, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).
                setMessage(message).
                setPositiveButton(android.R.string.ok, onClickListener).
                setNegativeButton(android.R.string.cancel, onClickListener).
                create().
                show();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // An empty grantResults array means the request was interrupted, so the wallpaper is
            // then left unchanged.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reads the page shown when the result arrives, not the page that was shown when
                // the request was made.
                int selected = pager.getCurrentItem();
                setWallpaper(selected);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every item here has id 0, so items are told apart by group: 1 for wallpaper and 3 for
        // share, matching onContextItemSelected.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int selected = pager.getCurrentItem();

        if (selected != -1) {
            // Groups 1, 2 and 3 are consumed here and return true; any other group goes to the
            // base class.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The enabled flag is checked again because this handler runs for any
                        // group-1 item, even if the menu was built some other way.
                        checkStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(selected);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Writes the asset directly to WallpaperManager only on releases before Gingerbread without
     * chooser support. Every other case goes through setWallpaperViaIntent.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast that
                        // follows shows the success toast, and reset on failure so a later
                        // broadcast does not.
                        wallpaperPending = true;
                        Resources resources = getResources();
                        // try-with-resources closes the asset stream whether or not setStream
                        // succeeds.
                        try (InputStream stream = resources.getAssets().open(path)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(stream);
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(
                                this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).
                                show();
                    }
                }
            } else {
                setWallpaperViaIntent(index);
            }
        }
    }

    /**
     * Copies the photo into public Pictures, finds a MediaStore content URI for the copy, and
     * offers it through an ATTACH_DATA chooser. A failed copy shows failed_to_set_wallpaper, and
     * nothing happens when no MediaStore URI is found.
     * If no activity can take the chooser, WallpaperHelper handles it when it can; otherwise the
     * asset is written directly, as in setWallpaper.
     */
    private void setWallpaperViaIntent(int index) {
        if (wallpaperEnabled) {
            String wallpaperPath = getPhotoPath(index);
            if (wallpaperPath != "") {
                // Passing wallpaperEnabled, which is true on this path, selects the "wallpaper"
                // base name for the copy.
                Uri uri = copyPhotoToPictures(index, wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(
                            this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).
                            show();
                    return;
                }
                // Lets the app chosen to set the wallpaper read and write the MediaStore item.
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                Uri mediaUri = getMediaStoreUri(this, new File(uri.getPath()));
                if (mediaUri != null) {
                    Intent attachDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachDataIntent.setDataAndType(mediaUri, "image/*");
                    attachDataIntent.putExtra("mimeType", "image/*");
                    attachDataIntent.addFlags(flags);

                    Intent chooser = Intent.createChooser(
                            attachDataIntent, getString(R.string.set_as_chooser_title));
                    // Starts the chooser in a new task, so the chosen app does not run inside this
                    // activity's task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch(ActivityNotFoundException ex) {
                        // Used only when no activity can handle the chooser.
                        if (WallpaperHelper.hasAlternative()) {
                            WallpaperHelper.openAlternative(this);
                        } else {
                            try {
                                if (wallpaperPath != "") {
                                    wallpaperPending = true;
                                    Resources resources = getResources();
                                    try (InputStream stream = resources.getAssets().open(wallpaperPath)) {
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        manager.setStream(stream);
                                    }
                                }
                            } catch (IOException ioEx) {
                                wallpaperPending = false;
                                Toast.makeText(
                                        this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).
                                        show();
                            } catch (NullPointerException e) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with its id appended; id 42, for example, gives ".../images/media/42".
     * With no row, it inserts one if the file exists and returns null if it does not.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(
                mediaUri,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath },
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int mediaId = cursor.getInt(
                    cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(mediaId));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private Uri copyPhotoToPictures(int position, boolean isForWallpaper) {

        String imagePath = getPhotoPath(position);

        if (imagePath != "") {
            File outputFile = null;
            String outputUri;
            Uri uri = Uri.parse(imagePath);
            if (uri != null) {
                String path = uri.getLastPathSegment();
                String ext = path.substring(path.lastIndexOf("."));
                String baseName = "image";
                String fileExt = ".jpg";
                if (isForWallpaper) {
                    baseName = "wallpaper";
                    if (path == null || "".equals(path)) {
                        // use the default values
                    } else {
                        fileExt = path.substring(path.lastIndexOf("."));
                    }
                } else {
                    if (path != null && !"".equals(path)) {
                        baseName = path;
                        fileExt = path.substring(path.lastIndexOf("."));
                    } else {
                        // use the default values
                    }
                }

                File pictures = null;
                // From Froyo on, the public Pictures directory comes from the platform; earlier
                // releases build it by hand under external storage. Both add the same fixed
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    String subdir = File.separator + "خلفيات بنات كيوت";
                    pictures = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            subdir);
                } else {
                    String subdir = File.separator + "Pictures" + File.separator +
                            "خلفيات بنات كيوت";
                    pictures = new File(
                            Environment.getExternalStorageDirectory() + subdir);
                }

                // Creates the folder and any missing parents when it is absent.
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                outputUri = pictures.getAbsolutePath();

                if (outputUri != null) {
                    outputUri = uniqueFileUri(outputUri, baseName, fileExt);
                }

                uri = null;
                if (outputUri != null) {
                    uri = Uri.parse(outputUri);
                    if (uri != null) {
                        outputFile = new File(uri.getPath());
                    }
                }

                try {
                    if (outputFile != null) {
                        Resources resources = getResources();
                        // openFd works only for assets stored uncompressed; on a compressed asset
                        // it throws, and the catch turns that into a null result.
                        AssetFileDescriptor fileDescriptor = resources.getAssets().openFd(imagePath);
                        copyAssetToFile(fileDescriptor, outputFile);
                        // Asks the media scanner to index the new file, so MediaStore can later
                        // find it by path.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanIntent);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return null;
                }

                return uri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String dir, String prefix, String ext) {
        int counter = 0;
        String filename = prefix + ext;
        File file = new File(dir, filename);
        while (file.exists()) {
            counter++;
            filename = prefix + counter + ext;
            file = new File(dir, filename);
        }
        return "file://" + dir + File.separator + filename;
    }

    /**
     * Copies the asset in 8 KB buffered chunks until read returns -1; any IOException is printed
     * and rethrown so the caller can return null.
     */
    private static void copyAssetToFile(AssetFileDescriptor fileDescriptor, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
                throw ioEx;
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before super so the flag already holds the saved value when the superclass
            // restores its state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * An inner, non-static class because it reads and clears the activity's wallpaperPending flag.
     */
    final class WallpaperSetReceiver
            extends BroadcastReceiver {

        private WallpaperSetReceiver() {
        }

        /**
         * Runs for every wallpaper change, including those made by other apps, but it shows a
         * toast only while a direct write from this activity is pending.
         */
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(
                        context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).
                        show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter
            extends FragmentStatePagerAdapter {

        /**
         * Maps positions to weak references so the cache never keeps a destroyed fragment alive;
         * cleared entries stay in the map until the position is built again.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        /**
         * Reads the resource array on every call, so the page count always matches the photo file
         * list.
         */
        public final int getCount() {
            Resources resources = getResources();
            return resources.getStringArray(R.array.Photogallery_1614988060_7ba3377862_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photos = resources.getStringArray(R.array.Photogallery_1614988060_7ba3377862_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1614988060_7ba3377862_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1614988060_7ba3377862_photo_captions);

                if (photos != null && titles != null && captions != null) {
                    // Indexes titles and captions by the same position, so those arrays must be at
                    // least as long as the photo list or this throws.
                    String imagePath = "Photogallery_1614988060_7ba3377862/gallery_0/" + photos[position];
                    String title = titles[position];
                    String caption = captions[position];

                    // Passes the current caption state, so a page created after a toggle starts in
                    // that state.
                    return PhotoViewerFragment.
                            newInstance(imagePath, title, caption, captionsVisible, photoRepository);
                }
            }
            return null;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the cached reference so the captions toggle skips this destroyed page.
            WeakReference<Fragment> weakFragment = fragmentCache.get(position);
            if (weakFragment != null)
                weakFragment.clear();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment it already holds for this position or builds one
            // through getItem, and the cache entry is then replaced with a fresh weak reference.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> weakFragment = fragmentCache.get(position);
                if (weakFragment != null)
                    weakFragment.clear();
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
