// Stand-in for the ad service's policy, which is not rebuilt here: it restricts nothing.
package com.ixlerel.dev1091682.app1220773;

public final class AdPolicy {

    private AdPolicy() {
    }

    public static boolean isRestricted() {
        return false;
    }
}
