/*
 * LinearLayoutManager whose smooth scrolls end with the target item aligned to the start of the
 * list, which is the top when vertical. Each smoothScrollToPosition call creates a new
 * TopSnappedSmoothScroller. That scroller takes its direction from the manager and changes only
 * the vertical snap preference, so it keeps the library's default speed.
 */
package com.valrabex.account.components.main.page.main.chat.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TopSnappedLayoutManager extends LinearLayoutManager {

    /**
     * This four-argument form lets the manager be declared in layout XML, with orientation and
     * reversal read from the attributes.
     */
    public TopSnappedLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TopSnappedLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return TopSnappedLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Always snaps to the start instead of choosing by scroll direction, so a downward
            // scroll also lands the item at the top.
            return SNAP_TO_START;
        }
    }

}
