/*
 * Starts another screen from an activity through one static call and holds no state.
 */
package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
