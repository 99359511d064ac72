/*
 * Drives the launcher and the grid managers under Robolectric. One test taps the tile and the
 * share button and checks the intents they start. One swaps layout and decoration types through a
 * Dashboard subclass and checks what the recycler gets. The rest lay RecyclerViews out at chosen
 * widths and read the span counts that ColumnGridLayoutManager and AdaptiveGridLayoutManager pick.
 */
package com.ixlerel.dev1091682.app1220773;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static because Robolectric builds ConfiguredDashboard from its class alone; each case must
     * set both values before building the activity.
     */
    static int layoutType;
    static int decorationType;

    public static class ConfiguredDashboard extends Dashboard {
        @Override
        protected int getLayoutType() {
            return layoutType;
        }

        @Override
        protected int getDecorationType() {
            return decorationType;
        }
    }

    @Test
    public void launcherShowsATilePerScreenThatOpensItAndSharesTheApp() {
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launch).setup().get();
        // Runs work posted to the main looper so the tiles are laid out before they are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());

        final RecyclerView tiles = dashboard.findViewById(R.id.recycler);
        assertEquals(1, tiles.getChildCount());
        final TextView tile = (TextView) tiles.getChildAt(0);
        assertEquals("Wallpapers", tile.getText().toString());
        tile.performClick();
        assertEquals(Photogallery_1614988060_7ba3377862.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The chooser should wrap an ACTION_SEND whose text ends in the store link's id parameter,
        // as ShareHelper.createShareIntent builds it.
        dashboard.findViewById(R.id.share).performClick();
        final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void layoutAndDecorationTypesPickTheirManagerAndDecoration() {
        // Each row holds the layout type, the decoration type, the expected manager class and the
        // expected first decoration class, with null meaning none. Decoration 2 gives the plain
        // DividerItemDecoration on a list but ListDividerDecoration on the adaptive grid. Unknown
        // types such as 7 give nothing.
        final Object[][] cases = {
                {0, 2, LinearLayoutManager.class, DividerItemDecoration.class},
                {0, 1, LinearLayoutManager.class, null},
                {1, 1, ColumnGridLayoutManager.class, SpacingItemDecoration.class},
                {2, 2, AdaptiveGridLayoutManager.class, ListDividerDecoration.class},
                {1, 7, ColumnGridLayoutManager.class, null},
                {7, 1, null, null},
        };
        for (Object[] c : cases) {
            layoutType = (int) c[0];
            decorationType = (int) c[1];
            final RecyclerView recycler =
                    Robolectric.buildActivity(ConfiguredDashboard.class).setup().get().findViewById(R.id.recycler);
            final RecyclerView.LayoutManager manager = recycler.getLayoutManager();
            // getClass is compared exactly, so a subclass would fail its row.
            assertEquals(c[2], manager == null ? null : manager.getClass());
            assertEquals(c[3], recycler.getItemDecorationCount() == 0 ? null : recycler.getItemDecorationAt(0).getClass());
        }
    }

    /**
     * The large qualifier marks the screen as large, and at mdpi 1080dp is 1080 pixels wide.
     */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-large-mdpi")
    public void columnGridFitsItsColumnsToTheListOnLargeScreens() {
        // The worked example: a 1080 screen with 3 columns targets 360, so 1000 keeps 3.
        assertEquals(3, columnGridSpanCount(1000));
        // 1500 gives 500, 375 and then 300: 4 columns come closest.
        assertEquals(4, columnGridSpanCount(1500));
    }

    /**
     * Default qualifiers are not large, so the span count stays at the 3 asked for, even at 1500.
     */
    @Test
    public void columnGridKeepsTheRequestedColumnsOnPhones() {
        assertEquals(3, columnGridSpanCount(1500));
    }

    /**
     * Lays the view out at the width first, then calls onAttachedToWindow directly, so the manager
     * reads that width without a window.
     */
    private int columnGridSpanCount(int width) {
        final RecyclerView recycler = new RecyclerView(app);
        recycler.layout(0, 0, width, 100);
        final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 3);
        manager.onAttachedToWindow(recycler);
        return manager.getSpanCount();
    }

    @Test
    public void adaptiveGridCountsColumnsInStepsUpToItsMaximum() {
        // With a minimum width of 150, a maximum of 8 and steps of 4: 1000 fits 6 and steps down
        // to 4; 1300 fits 8; 2000 fits 13, steps to 12 and caps at 8; 100 fits 0 and is raised to
        // 1.
        final RecyclerView adaptive = gridOf(new AdaptiveGridLayoutManager(app, 150, 8, 4, 1f, 1f, true));
        // The fixed grid's first layout is at 1000, so it keeps 4 for every later width, 100
        // included.
        final RecyclerView fixed = gridOf(new AdaptiveGridLayoutManager(app, 150, 8, 4, 1f, 1f, false));
        final int[][] widthsAndCounts = {{1000, 4}, {1300, 8}, {2000, 8}, {100, 1}};
        for (int[] c : widthsAndCounts) {
            assertEquals(c[1], spanCountAt(adaptive, c[0]));
            // a grid that is not adaptive keeps the count of its first layout
            assertEquals(4, spanCountAt(fixed, c[0]));
        }
    }

    /**
     * An adapter with no items lets the manager run onLayoutChildren without creating any holder,
     * so the null from onCreateViewHolder is never reached.
     */
    private RecyclerView gridOf(RecyclerView.LayoutManager manager) {
        final RecyclerView recycler = new RecyclerView(app);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        return recycler;
    }

    private static int spanCountAt(RecyclerView recycler, int width) {
        // Exact specs make the view exactly this wide; with no padding, the manager's available
        // width equals it.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, width, 500);
        return ((AdaptiveGridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }
}
