/*
 * A RecyclerView that lets go of its adapter whenever it is removed from the window, so the
 * adapter no longer holds its item views once the view is gone.
 */
package com.ixlerel.dev19481.app772469;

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

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true recycles the current child views along with removing the adapter; after a
        // later reattach the list stays empty until an adapter is set again.
        swapAdapter(null, true);
    }
}
