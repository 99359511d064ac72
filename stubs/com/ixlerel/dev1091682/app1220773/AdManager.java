// Stand-in for the ad service's manager, which is not rebuilt here: it shows no ad and counts no
// screen.
package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onScreenCreated() {
    }
}
