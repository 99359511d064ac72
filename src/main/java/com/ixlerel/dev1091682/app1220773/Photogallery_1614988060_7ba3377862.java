/*
 * Shows a scrollable grid or list of photo thumbnails bundled as app assets, and opens the full
 * photo in a content screen when one is tapped. A long press offers a context menu that either
 * shares the photo through a content Uri or sets it as wallpaper. Setting wallpaper first checks
 * the storage write permission, then copies the asset into a Pictures subfolder, registers it with
 * the media store and hands it to a "set as" chooser. Where no chooser or alternative is
 * available, the asset is streamed straight into WallpaperManager. A broadcast receiver reports
 * success afterwards, using the shared wallpaperPending flag.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1614988060_7ba3377862 extends AndromoActivity
        implements OnPhotoClickListener{

    /**
     * -1 means "not loaded yet"; onCreate fills it from GalleryIndexLoader only while it still
     * holds this value.
     */
    int galleryIndex = -1;

    /**
     * Request code handed to the rationale dialog's permission request; set to 2 just before use
     * so that onRequestPermissionsResult recognises the reply.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo whose wallpaper action is waiting on the permission reply;
     * read again in onRequestPermissionsResult.
     */
    private int pendingPosition;

    /**
     * Static flags shared by the activity and the nested ThumbnailHolder; they decide which
     * context-menu entries exist and whether the save and share paths run at all.
     */
    private static boolean storageEnabled;
    private static boolean shareEnabled;

    private static PolicyHelper policyHelper =
            new PolicyHelper();

    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on failure or
     * when the change broadcast arrives, so only wallpapers set by this screen produce the success
     * toast.
     */
    private boolean wallpaperPending;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks or unregistering throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    @Override
    protected final boolean isAdSupported() {
        // Delegates the ad decision to the shared policyHelper with the fixed key "none".
        return policyHelper.isEnabled(this, "none");
    }

    static {
        // Storage features, meaning wallpaper saving, are on exactly when AdPolicy reports no
        // restriction; sharing is always on.
        storageEnabled = !AdPolicy.isRestricted();

        shareEnabled = true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle(){
        return getString(R.string.Photogallery_1614988060_7ba3377862_activity_title);
    }

    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_index_main);
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper can be set, so the ACTION_WALLPAPER_CHANGED broadcast
        // from a direct setStream is never missed.
        registerReceiver(wallpaperReceiver, filter);

        if (galleryIndex == -1)
            galleryIndex = GalleryIndexLoader.getIndex(this);

        // initActivity runs after galleryIndex is known and before the views are looked up.
        initActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null){
            // Fit a whole number of square thumbnails across the screen width
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side, then rounds the column count up so
            // thumbnails fill the width. Example, 1000x1800: min(333, 600) = 333; 1000/333 = 3,
            // but 3 < 3.003, so columns becomes 4 and thumbnailSize = 1000/4 = 250. For 1080x1920
            // the size stays 360 with 3 columns.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columns = display.getWidth() / thumbnailSize;
            if (columns < (double)display.getWidth() / thumbnailSize)
                columns++;
            thumbnailSize = display.getWidth() / columns;
            recyclerView.setHasFixedSize(true);
            // layoutMode 1 gives a grid with `columns` spans; 0 and any other value fall back to a
            // single-column list.
            switch (layoutMode){
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columns);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity passes itself as the click listener, so taps on thumbnails come back to
            // onPhotoClick.
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            // Spacing decoration is added only in grid mode, with a fixed 4.0 value passed to
            // SpacingItemDecoration.
            if (layoutMode == 1){
                float spacing = 4.0F;
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }

        // Loads ads into the content ad container; refreshAdLayout repeats this same call.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public final void refreshAdLayout() {
        super.refreshAdLayout();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu. -1 is
        // RecyclerView's NO_POSITION for a holder that is no longer bound, so such items go to the
        // default handling.
        int index = item.getItemId();

        if (index == -1)
            return super.onContextItemSelected(item);

        // Group ids match those added in ThumbnailHolder.onCreateContextMenu: 1 is "set as
        // wallpaper" and 3 is "share". Group 2 is consumed with no action.
        switch (item.getGroupId()) {
            default:
                return super.onContextItemSelected(item);
            case 3:
                if (!shareEnabled)
                    return true;

                Intent intent = null;
                if (shareEnabled){
                    // Builds a JPEG send intent whose stream Uri is the app's file-asset provider
                    // authority followed by the asset path from getPhotoPath. An empty path means
                    // no photo, so nothing is started.
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "")
                        intent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.ixlerel.dev1091682.app1220773.provider.FileAssetProvider/"
                                        .concat(photoPath)));
                    else
                        intent = null;

                    if (intent != null)
                        intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                }

                if (intent != null)
                    startActivity(intent);
                return true;
            case 2:
                return true;
            case 1:
                if (!storageEnabled)
                    return true;

                // The position is stored before asking for permission, because the grant arrives
                // later in a separate callback.
                pendingPosition = index;
                permissionRequestCode = 2;

                // With the write permission already held, the wallpaper is set at once. Otherwise
                // a rationale dialog is shown when Android says one is due, and the request is
                // made directly when it is not.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String explanation = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Only the OK button triggers the permission request; Cancel
                                // closes the dialog with no request.
                                if (which != DialogInterface.BUTTON_POSITIVE)
                                    return;

                                ActivityCompat.requestPermissions(Photogallery_1614988060_7ba3377862.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        };

                        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(explanation)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create();
                        dialog.show();
                    }
                    else
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
                else
                    setWallpaper(pendingPosition);

                return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // Request codes other than 2 belong to the base class and are passed on unchanged.
        if (requestCode != 2){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only proceed when the storage permission was granted.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            setWallpaper(pendingPosition);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(int index){
        // Maps a position to the full-size photo asset path. An empty array entry yields "", which
        // every caller treats as "no photo". Positions come from the adapter, which is built from
        // the photo_index_files array, so the two arrays are read with the same index.
        String[] files = getResources().getStringArray(R.array.Photogallery_1614988060_7ba3377862_photo_files);
        return !"".equals(files[index]) ? ("Photogallery_1614988060_7ba3377862/gallery_0/" + files[index]) : "";
    }

    private void setWallpaper(int index){
        if (!storageEnabled)
            return;

        // On API 9 and above, or when WallpaperHelper reports chooser support, the
        // copy-and-chooser path is used. Only older devices without it stream the asset straight
        // into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported())
            setWallpaperViaIntent(index);
        else
        {
            String photoPath = getPhotoPath(index);
            if (photoPath != "")
            {
                try
                {
                    // Raised before setStream so the resulting broadcast shows the success toast;
                    // lowered again in the catch so a failure does not produce a later false
                    // success message.
                    wallpaperPending = true;
                    try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    }
                }
                catch (IOException e)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setWallpaperViaIntent(int index) {
        if (!storageEnabled)
            return;

        String photoPath = getPhotoPath(index);
        if (photoPath == "")
            return;

        // Passing storageEnabled, which is true here, makes the copy use the base name
        // "wallpaper". A null result means the copy failed.
        Uri photoUri = copyPhotoToPictures(index, storageEnabled);
        if (photoUri == null)
        {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        Uri mediaUri = getMediaStoreUri(this, new File(photoUri.getPath()));
        if (mediaUri != null)
        {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");

            // Read and write grants let whichever app the user picks open the media-store entry.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try
            {
                startActivity(chooserIntent);
            }
            catch (ActivityNotFoundException e)
            {
                // Fallback order when no activity handles the chooser: WallpaperHelper's
                // alternative first, then a direct setStream from the asset, with a toast if that
                // throws IOException.
                if (WallpaperHelper.hasAlternative())
                    WallpaperHelper.openAlternative(this);
                else
                {
                    // No app handles the chooser, so set the wallpaper directly
                    try
                    {
                        if (photoPath != "")
                        {
                            try
                            {
                                wallpaperPending = true;
                                try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                }
                                return;
                            }
                            catch (IOException ex)
                            {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                        return;
                    }
                    catch (NullPointerException ne)
                    {
                        return;
                    }
                }
            }
        }

    }

    /**
     * Inner (non-static) class so it can read and clear the activity's wallpaperPending flag. It
     * reacts to every wallpaper change, but shows the toast only when the flag is set.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (wallpaperPending){
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }

        }
    }

    /**
     * Finds the image row whose _data column equals the file's absolute path and builds its
     * content Uri from the _id. When there is no row and the file exists, a new row is inserted
     * with just _data. Returns null when neither applies; the cursor is closed in both branches.
     */
    private static Uri getMediaStoreUri(Context context, File file)
    {
        String path = file.getAbsolutePath();

        String[] projection = new String[] {"_id"};
        String selection = "_data=? ";
        String[] selectionArgs = new String[] {path};

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        Uri mediaUri = null;
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null)
            cursor.close();

        return mediaUri;
    }

    private Uri copyPhotoToPictures(int index, boolean isForWallpaper)
    {
        String photoPath = getPhotoPath(index);
        if (photoPath != "")
        {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null)
            {
                String fileNameOnly = photoUri.getLastPathSegment();
                String fileExt = fileNameOnly.substring(fileNameOnly.lastIndexOf("."));
                String fileName = fileNameOnly;
                if (isForWallpaper)
                {
                    if ((fileNameOnly != null) && (!"".equals(fileNameOnly)))
                    {
                        fileExt = fileNameOnly.substring(fileNameOnly.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileExt = ".jpg";
                        fileName = "wallpaper";
                    }
                }
                else if ((fileNameOnly == null) || ("".equals(fileNameOnly)))
                {
                    fileExt = ".jpg";
                    fileName = "image";
                }
                File file;
                // API 8 added getExternalStoragePublicDirectory; older devices build the same
                // Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator
                            + "خلفيات بنات كيوت");
                } else {
                    file = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "خلفيات بنات كيوت");
                }

                // mkdirs creates any missing parents; its result is not checked here, so a failure
                // shows up later as an IOException from the copy.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filePath = file.getAbsolutePath();

                if (filePath != null)
                {
                    filePath = uniqueFileUri(filePath, fileName, fileExt);
                }

                Uri uri = null;

                if (filePath != null)
                {
                    uri = Uri.parse(filePath);
                    if (uri != null)
                    {
                        file = new File(uri.getPath());
                    } else {
                        file = null;
                    }
                }
                else
                {
                    file = null;
                }

                if(file != null)
                {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                        // The media scanner broadcast makes the new file visible in galleries and
                        // fills the media store, which getMediaStoreUri then queries.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return uri;
            }
        }

        return null;
    }

    private static String uniqueFileUri(String folder, String initFileName, String ext)
    {
        int counter = 0;
        String filePath = folder;
        String fullFileName = initFileName + ext;

        File uniqueFile = new File(filePath, fullFileName);
        while (uniqueFile.exists())
        {
            counter++;
            fullFileName = initFileName + counter + ext;
            uniqueFile = new File(filePath, fullFileName);
        }

        filePath = "file://" + filePath + File.separator + fullFileName;

        return filePath;
    }

    /**
     * Streams the asset into the file through buffered streams in 8 KB chunks until read returns
     * -1. IOExceptions are printed and rethrown, so callers see the failure; both streams are
     * closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // The content activity is loaded by name and started with CLEAR_TOP and the tapped
            // position under "index_position". If the class is absent, the click does nothing.
            Class cls = Class.forName("com.ixlerel.dev1091682.app1220773.Photogallery_1614988060_7ba3377862_Content");
            Intent intent = new Intent(this, cls);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * These instance fields are initialised before onCreate runs. thumbnailSize and columns are
     * computed there; layoutMode 1 selects the grid.
     */
    private int thumbnailSize = 0;
    private int columns = 0;
    private int layoutMode = 1;

    private int lastPosition = -1;

    @Override
    protected final boolean isBannerEnabled()
    {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Static adapter that reads thumbnail file names once, in its constructor, from the
     * photo_index_files array; the item count is that array's length.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            /**
             * Receives taps as adapter positions; a null listener makes taps do nothing.
             */
            private OnPhotoClickListener listener;

            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int thumbnailSize, OnPhotoClickListener listener) {
                super(view);

                this.listener = listener;
                view.setOnClickListener(this);

                // The long-press menu is attached only when at least one of its actions, wallpaper
                // or share, is enabled.
                if (storageEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Forces each thumbnail to a square of the size computed in onCreate, so the
                    // columns fill the screen width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }



            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, not stored at bind time, so it
                    // follows insertions and moves.
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the groups 1 and 3 select the action
                // in onContextItemSelected.
                int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (storageEnabled)
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
            }

        }

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;

        Resources resources;
        int arrayId = R.array.Photogallery_1614988060_7ba3377862_photo_index_files;
        String[] photoFiles;

        private int thumbnailSize;
        private OnPhotoClickListener listener;

        public GalleryAdapter(Context context, int thumbnailSize,  OnPhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayId);

            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ThumbnailHolder viewHolder = (ThumbnailHolder)holder;

            if (viewHolder != null
                    && viewHolder.thumbnail != null){
                // Thumbnail assets live in the same gallery_0 asset folder as the full photos read
                // by getPhotoPath.
                String filePath = "Photogallery_1614988060_7ba3377862/gallery_0/" + photoFiles[position];

                ThumbnailLoadRequest request =
                        new ThumbnailLoadRequest(viewHolder.thumbnail, filePath);
                // The tag holds the requested path while the image is not shown. When the cache
                // returns a drawable at once, it is applied immediately and the tag is cleared.
                // Otherwise the request object is left to the cache.
                viewHolder.thumbnail.setTag(filePath);
                // ImageCache
                BitmapDrawable bd = imageCache.getDrawable(filePath, request);
                if (bd != null){
                    viewHolder.thumbnail.setImageDrawable(bd);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }
    }
}
