/*
 * Fills the launcher's tile list from the string array of screen class names, and answers its
 * base's layout hooks with fixed values. DashboardTest pairs layout type 1 with
 * ColumnGridLayoutManager and decoration type 1 with SpacingItemDecoration. Each tile looks up its
 * screen's manifest label when it is bound, and starts that screen when it is tapped.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: a tile for each of the app's screens, labelled as the manifest labels it.
 */
public class Dashboard extends DashboardActivity {

    private static final AndromoActivity.PolicyHelper policyHelper = new AndromoActivity.PolicyHelper();

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void applyLayout() {
        setContentView(R.layout.dashboard);
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        // Always false: the network passed is "none", which PolicyHelper refuses, so the launcher
        // gets no ads.
        return policyHelper.isEnabled(this, "none");
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }

    @Override
    protected int getMinColumnWidth() {
        return 300;
    }

    @Override
    protected int getMaxColumnCount() {
        return 4;
    }

    @Override
    protected int getSpanStep() {
        return 1;
    }

    @Override
    protected float getItemWidthRatio() {
        return 1f;
    }

    @Override
    protected float getItemHeightRatio() {
        return 1f;
    }

    @Override
    protected boolean isAdaptiveLayout() {
        return true;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSpacing() {
        return 8f;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new TileAdapter();
    }

    /**
     * Binds one TextView tile per entry of classNames, in array order.
     */
    final class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileHolder> {

        /**
         * Read once when the adapter is built, so the item count stays fixed for the adapter's
         * life.
         */
        private final String[] classNames = getActivityClasses();

        final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ComponentName screen;

            TileHolder(View view) {
                super(view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // screen is set in onBindViewHolder, so a click starts whichever screen this
                // holder was last bound to.
                ActivityLauncher.start(Dashboard.this, new Intent().setComponent(screen));
            }
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            // Class names are relative to the package, so an entry "X" becomes the component
            // <package>.X.
            holder.screen = new ComponentName(Dashboard.this, getPackageName() + "." + classNames[position]);
            final PackageManager packageManager = getPackageManager();
            CharSequence label;
            try {
                // Uses the label the manifest gives the activity, such as "Wallpapers" for the
                // gallery screen in the tests.
                label = packageManager.getActivityInfo(holder.screen, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // A class missing from the manifest shows its bare name instead of failing the
                // bind.
                label = classNames[position];
            }
            ((TextView) holder.itemView).setText(label);
        }
    }
}
