/*
 * Runs real screens under Robolectric to check what the AndromoActivity hooks produce. It covers
 * theme, layout, title and Up for the gallery viewer, the gallery index and the launcher, and
 * checks that the Up item finishes a screen. It also covers the ad policy's "none" rule and the
 * wallpaper menu item on Amazon devices.
 */
package com.ixlerel.dev1091682.app1220773;

import android.app.Application;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndromoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests the DISPLAY_HOME_AS_UP bit, which initActivity sets through setDisplayHomeAsUpEnabled.
     */
    private static boolean showsUp(AndromoActivity screen) {
        return (screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void screensGetTheirThemeLayoutTitleAndUpThroughTheBaseHooks() {
        final Photogallery_1614988060_7ba3377862_Content viewer =
                Robolectric.buildActivity(Photogallery_1614988060_7ba3377862_Content.class).setup().get();
        // The viewer gets the pinned detail style, not the unpinned style the base default picks
        // for content screens.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        assertNotNull(viewer.findViewById(R.id.pager));
        assertEquals("Wallpapers", viewer.getTitle().toString());
        assertTrue(showsUp(viewer));

        final Photogallery_1614988060_7ba3377862 index =
                Robolectric.buildActivity(Photogallery_1614988060_7ba3377862.class).setup().get();
        assertEquals(R.style.AppTheme, index.getThemeResId());
        assertNotNull(index.findViewById(R.id.recycler));
        assertEquals("Wallpapers", index.getTitle().toString());
        assertTrue(showsUp(index));

        // the launcher has nothing below it
        assertFalse(showsUp(Robolectric.buildActivity(Dashboard.class).setup().get()));
    }

    @Test
    public void upGoesBackToTheScreenBelowAndOtherItemsStay() {
        final Photogallery_1614988060_7ba3377862 index =
                Robolectric.buildActivity(Photogallery_1614988060_7ba3377862.class).setup().get();
        // Items other than Up fall through OptionsMenuHandler and leave the screen open.
        shadowOf(index).clickMenuItem(R.id.captions);
        assertFalse(index.isFinishing());
        // Up reaches OptionsMenuHandler, which finishes the screen.
        shadowOf(index).clickMenuItem(android.R.id.home);
        assertTrue(index.isFinishing());
    }

    @Test
    public void policyHelperAllowsNoAdsFromTheNoneNetwork() {
        final AndromoActivity.PolicyHelper policy = new AndromoActivity.PolicyHelper();
        assertFalse(policy.isEnabled(app, "none"));
        // Any network name other than "none" is allowed.
        assertTrue(policy.isEnabled(app, "network"));
    }

    @Test
    public void devicesWithNoWallpaperOfferNoSetAsWallpaper() {
        RoboMenu menu = new RoboMenu(app);
        Robolectric.buildActivity(Photogallery_1614988060_7ba3377862_Content.class).setup().get().onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));

        // DeviceUtils.isWallpaperUnsupported matches this manufacturer name; the rebuilt viewer
        // must then leave out the wallpaper item and keep captions.
        ShadowBuild.setManufacturer("Amazon");
        menu = new RoboMenu(app);
        Robolectric.buildActivity(Photogallery_1614988060_7ba3377862_Content.class).setup().get().onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
    }
}
