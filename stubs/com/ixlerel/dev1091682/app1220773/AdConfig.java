// Stand-in for the ad service's configuration, which is not rebuilt here: only the placements
// that the screens name.
package com.ixlerel.dev1091682.app1220773;

public final class AdConfig {

    private AdConfig() {
    }

    public enum AdPlacements {
        CONTENT
    }
}
