package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid with as many columns as fit at least minColumnWidth wide, at most maxColumnCount, in steps
 * of spanStep. Items are as high as the ratios make them from the column width. An adaptive grid
 * counts its columns again whenever its width changes; another only at its first layout.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {

    private final int minColumnWidth;
    private final int maxColumnCount;
    private final int spanStep;
    private final float itemWidthRatio;
    private final float itemHeightRatio;
    private final boolean adaptive;

    private int width;

    public AdaptiveGridLayoutManager(Context context, int minColumnWidth, int maxColumnCount, int spanStep,
                                     float itemWidthRatio, float itemHeightRatio, boolean adaptive) {
        super(context, 1);
        this.minColumnWidth = minColumnWidth;
        this.maxColumnCount = maxColumnCount;
        this.spanStep = Math.max(1, spanStep);
        this.itemWidthRatio = itemWidthRatio;
        this.itemHeightRatio = itemHeightRatio;
        this.adaptive = adaptive;
    }

    /**
     * For example, 1000 pixels with columns at least 150 wide fit 6, which steps of 4 make 4.
     */
    int computeSpanCount(int width) {
        final int fit = width / Math.max(1, minColumnWidth) / spanStep * spanStep;
        return Math.max(1, Math.min(fit, maxColumnCount));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available > 0 && (width == 0 || adaptive && available != width)) {
            width = available;
            setSpanCount(computeSpanCount(available));
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (width > 0 && itemWidthRatio > 0)
            lp.height = (int) (width / getSpanCount() * itemHeightRatio / itemWidthRatio);
        return super.checkLayoutParams(lp);
    }
}
