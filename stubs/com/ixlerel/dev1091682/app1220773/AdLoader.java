// Stand-in for the ad service's loader, which is not rebuilt here: it shows no ad and leaves the
// layout as it is.
package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.AdPlacements placement) {
    }
}
