/*
 * Builds a RecyclerView screen from values that subclasses supply through abstract hooks. onCreate
 * picks a linear list (0), a fixed column grid (1) or an adaptive grid (2) from the layout type
 * and attaches the matching item decoration. It then installs the adapter from createAdapter and
 * starts the enter transition unless it has to wait. The view with id recycler must exist once
 * super.onCreate returns, because it is looked up right after. On re-entry from another activity,
 * the enter transition can be held until the list's next draw pass.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity {

    /**
     * Layout type: 0 is a linear list, 1 a column grid and 2 an adaptive grid; any other value
     * leaves the recycler without a layout manager, though the adapter is still set.
     */
    protected abstract int getLayoutType();

    protected abstract int getColumnCount();

    protected abstract int getMinColumnWidth();

    protected abstract int getMaxColumnCount();

    protected abstract int getSpanStep();

    protected abstract float getItemWidthRatio();

    protected abstract float getItemHeightRatio();

    protected abstract boolean isAdaptiveLayout();

    /**
     * Decoration type: 1 adds spacing, 2 adds dividers and anything else adds none; linear lists
     * only act on 2.
     */
    protected abstract int getDecorationType();

    protected abstract float getDecorationSpacing();

    protected RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView.Adapter<?> adapter;

    protected abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Declares that adapter content does not change the recycler's own size, letting
        // RecyclerView skip remeasuring itself on item changes.
        recyclerView.setHasFixedSize(true);

        if (getLayoutType() == 1) {
            layoutManager = new ColumnGridLayoutManager(
                    this,
                    getColumnCount());

            recyclerView.setLayoutManager(layoutManager);

            addDecoration(recyclerView, getDecorationType(), getDecorationSpacing());

        } else if (getLayoutType() == 2) {
            layoutManager = new AdaptiveGridLayoutManager(
                    this,
                    getMinColumnWidth(),
                    getMaxColumnCount(),
                    getSpanStep(),
                    getItemWidthRatio(),
                    getItemHeightRatio(),
                    isAdaptiveLayout()
            );

            recyclerView.setLayoutManager(layoutManager);

            addDecoration(recyclerView, getDecorationType(), getDecorationSpacing());

        } else if (getLayoutType() == 0) {
            layoutManager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(layoutManager);

            final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

            if (getDecorationType() == 2) {
                // The divider follows the linear manager's orientation, which is vertical for new
                // LinearLayoutManager(this); spacing type 1 is not used for lists.
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                        llm.getOrientation()));
            }
        }

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // The transition starts here unless shared element transitions are in use and
        // skipEnterTransition is false; in that case this method does not start it.
        if (!hasSharedElementTransitions(this) || skipEnterTransition) {
            startEnterTransition();
        }
    }

    /**
     * Used by both grid types: 1 adds spacing of decorationSpacing, 2 adds list dividers, and
     * other values add nothing.
     */
    private static void addDecoration(RecyclerView recyclerView, int decoration, float decorationSpacing) {
        if (decoration == 1) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext(), decorationSpacing));
        } else if (decoration == 2) {
            recyclerView.addItemDecoration(new ListDividerDecoration(recyclerView.getContext()));
        }
    }

    @Override
    public void onBackPressed() {
        // stop RecyclerView scrolling before exiting
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // The held transition resumes on the recycler's next pre-draw, after the list is laid out
        // for that frame. The listener removes itself first so it fires once, and returning true
        // lets the draw go ahead.
        if (postponeReenterTransition) {
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        supportStartPostponedEnterTransition();
                        return true;
                    }
                }
            );
        }
    }
}
