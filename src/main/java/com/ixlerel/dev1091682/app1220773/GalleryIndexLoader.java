package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;

import java.util.Arrays;

public final class GalleryIndexLoader {

    private GalleryIndexLoader() {
    }

    /**
     * The gallery's place among the app's screens, which names its asset folder gallery_N; -1 when
     * it is not listed.
     */
    public static int getIndex(Activity activity) {
        final String[] classes = ((AndromoActivity) activity).getActivityClasses();
        final String name = activity.getClass().getName();
        return Arrays.asList(classes).indexOf(name.substring(activity.getPackageName().length() + 1));
    }
}
