package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Handles the options menu items that all screens share: Up goes back to the screen below.
 */
public final class OptionsMenuHandler {

    private OptionsMenuHandler() {
    }

    /**
     * Returns true when it handled the item.
     */
    public static boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
