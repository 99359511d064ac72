package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper other than writing it directly: the ATTACH_DATA ("set as") chooser,
 * and the system's own wallpaper picker as the alternative.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    public static boolean isChooserSupported() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasAlternative() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openAlternative(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        return intent.resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }
}
