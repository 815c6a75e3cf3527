/*
 * LinearLayoutManager whose smooth scrolls are very fast and stop with the target item centred in
 * the list. Every smoothScrollToPosition call creates a fresh CenterSmoothScroller. That scroller
 * takes its direction from the manager and overrides only the fit calculation and the speed.
 */
package com.valrabex.account.components.main.page.main.chat.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    public ScrollSpeedLinearLayoutManger(Context context) {
        // Defaults to a vertical list that is not reversed.
        super(context, VERTICAL, false);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box centre minus view centre, ignoring snapPreference. A box of 0 to 1000 and a view
            // of 1200 to 1300 give 500 − 1250 = −750, which moves the view up until its centre
            // sits at 500. Integer halving can be one pixel off for odd sizes.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Because calculateDtToFit ignores the preference, this value does not change where
            // the item ends up.
            return SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Fixed at 0.005 ms per pixel whatever the density, so a 1000-pixel scroll takes about
            // 5 ms.
            return 0.005f;
        }
    }
}
