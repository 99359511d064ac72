package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Large and extra-large screens fit their column count to the list's width.
     */
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration()
                .isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Amazon's Fire devices have no wallpaper to set.
     */
    public static boolean isWallpaperUnsupported() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
