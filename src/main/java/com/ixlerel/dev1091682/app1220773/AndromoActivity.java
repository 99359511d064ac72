package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;

/**
 * Base screen of the app. onCreate sets the theme from getThemeStyle() before the platform's
 * onCreate, then the content view through applyLayout().
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Set to start the enter transition in onCreate even when the window has shared elements.
     */
    protected boolean skipEnterTransition;
    /**
     * Set to hold the reenter transition until the screen is about to draw again.
     */
    protected boolean postponeReenterTransition;

    /**
     * The app's screens, as class names relative to the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void applyLayout();

    protected boolean isAdSupported() {
        return false;
    }

    protected void refreshAdLayout() {
    }

    protected boolean isBannerEnabled() {
        return false;
    }

    protected String getScreenName() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return "";
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected int getThemeStyle() {
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        applyLayout();
    }

    /**
     * Gives an inner screen its title and the Up button.
     */
    protected void initActivity() {
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHandler.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    static boolean hasSharedElementTransitions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;
        final Window window = activity.getWindow();
        return window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
                && window.getSharedElementEnterTransition() != null;
    }

    protected void startEnterTransition() {
        supportStartPostponedEnterTransition();
    }

    /**
     * Tells whether ads of a network may show; "none" is the network of an app with no ads.
     */
    public static class PolicyHelper {

        public PolicyHelper() {
        }

        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }
}
