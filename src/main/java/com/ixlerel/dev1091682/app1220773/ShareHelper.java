/*
 * Builds the share chooser for the app: the send intent carries the app name as its subject, and
 * the name followed by the store link as its text.
 */
package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.content.Intent;

public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * A chooser over an ACTION_SEND of the app's name and its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        final String name = activity.getString(R.string.app_name);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, name + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        // The chooser's title comes from the share_using string.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
