/*
 * A preference fragment whose onCreatePreferences adds nothing, so its screen starts with no
 * preferences.
 */
package com.ixlerel.dev1091682.app1220773;

import android.support.v7.preference.PreferenceFragmentCompat;

public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
    }
}
