/*
 * A RecyclerView that drops its adapter when it leaves the window, recycling the views it held.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // After detaching it has no adapter, so anything that attaches it again must set one.
        super.onDetachedFromWindow();

        // release the adapter's views when leaving the window
        swapAdapter(null, true);
    }
}
