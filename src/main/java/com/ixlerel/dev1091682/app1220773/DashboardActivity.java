/*
 * A dashboard screen on top of the recycler activity. onCreate either hides the action bar or
 * records this class's position in getActivityClasses as menuIndex. It then loads a content ad
 * when asked and always reports screen creation to AdManager. The options menu inflates the
 * dashboard menu and adds an always-visible share item, and every other selection goes to
 * OptionsMenuHandler before the default handling.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    private ImageView backgroundImage;
    /**
     * Stays -1 when the action bar is hidden or no entry matches.
     */
    int menuIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.hide();
        } else if (menuIndex == -1) {
            // find this activity's position among the app's activities
            final String[] activityClasses = getActivityClasses();
            String name = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            int n = -1;
            // Entries are names relative to the package name: for package a.b, entry Home matches
            // class a.b.Home, and the first match wins.
            for (int i = 0, l = activityClasses.length; i < l; i++) {
                if (name.equals(packagePrefix + activityClasses[i])) {
                    n = i;
                    break;
                }
            }

            menuIndex = n;
        }

        if (shouldShowAds()) {
            // The layout must provide contentAdLayout whenever ads are shown.
            final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdManager.loadContentAd(this, adLayout);
        }

        AdManager.onScreenCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        if (inflater != null)
            inflater.inflate(R.menu.dashboard_options_menu, menu);


        // The share item is added in code after inflation and is always shown as an action with a
        // share icon.
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.share) {
            Intent shareIntent = ShareHelper.createShareIntent(this);
            startActivity(shareIntent);

            return true;
        }

        // Short-circuit evaluation means the default handling runs only when OptionsMenuHandler
        // returns false.
        return OptionsMenuHandler.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
