/*
 * A GridLayoutManager that, once attached, may raise its column count so each cell stays near a
 * share of the screen width. setSpanCount records every count it sets in columnCount, so each
 * recompute starts from the count last applied. When the recycler has not been laid out yet, a
 * one-shot global layout listener repeats the computation after layout.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int columnCount;
    /**
     * The weak reference does not keep the recycler reachable. It is emptied on detach, which
     * makes computeSpanCount return its argument unchanged.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.columnCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        this.recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        this.recyclerRef = new WeakReference<>(null);
    }

    protected final int computeSpanCount(int requestedSpanCount) {
        final RecyclerView rv = recyclerRef.get();

        if (rv == null) return requestedSpanCount;

        // wait for the recycler to be laid out before measuring it
        if (rv.getWidth() == 0) {
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnSpanUpdater(rv));
            return requestedSpanCount;
        }

        final Context context = rv.getContext();

        if (DeviceUtils.useAdaptiveColumns(context)) {
            final int rvWidth = rv.getWidth();
            // Integer division throughout; the target is the cell width the requested count would
            // give across the full screen.
            final int targetWidth = DeviceUtils.getScreenWidth(context) / requestedSpanCount;

            // find the span count whose cell width is closest to the target cell width
            int minVariance = Integer.MAX_VALUE;
            int bestSpanCount = requestedSpanCount;
            int previousVariance = Integer.MAX_VALUE;
            // Only counts from requested to requested+8 are tried, so the result is never below
            // the request, and the search stops once the gap grows. Example: screen 1080, request
            // 2, recycler 1920 give target 540 and gaps 420, 100, 60, 156, so 4 is returned.
            for (int i = 0; i < 9; i++) {
                int spanCount = requestedSpanCount + i;
                int variance = Math.abs(rvWidth / spanCount - targetWidth);
                if (variance < minVariance) {
                    bestSpanCount = spanCount;
                    minVariance = variance;
                } else if (variance > previousVariance) {
                    return bestSpanCount;
                }
                previousVariance = variance;
            }
            return bestSpanCount;
        }

        return requestedSpanCount;
    }

    protected final class ColumnSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public ColumnSpanUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // Removing itself first makes the listener run once; below API 16 only the older
            // removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(columnCount));
        }
    }
}
