/*
 * LinearLayoutManager whose smooth scrolls run at an adjustable speed. Each smoothScrollToPosition
 * call builds a new LinearSmoothScroller that reads its per-pixel time from the
 * MILLISECONDS_PER_INCH field. setSpeedSlow rewrites that field from the stored context's screen
 * density, so a change affects scrolls started after it.
 */
package com.valrabex.account.components.main.page.main.chat.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Divided by density rather than dpi, so it yields milliseconds per pixel, and a larger value
     * is slower: 1 at density 3 gives about 0.33 ms per pixel.
     */
    private float MILLISECONDS_PER_INCH = 1f;//这里决定了快慢，可以适当调小它的值，比如0.05f...
    private Context contxt;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        try {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return ScollLinearLayoutManager.this
                                    .computeScrollVectorForPosition(targetPosition);
                        }

                        //This returns the milliseconds it takes to
                        //scroll one pixel.
                        @Override
                        protected float calculateSpeedPerPixel
                        (DisplayMetrics displayMetrics) {
                            return MILLISECONDS_PER_INCH / displayMetrics.density;
                        }
                    };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        } catch (Exception e) {
            // Any failure while building or starting the scroller is only printed, so the call
            // returns without scrolling.
            e.printStackTrace();
        }
    }

    public void setSpeedSlow(float sp) {
        // Replaces the previous value instead of adding to it: density 3 with sp 0.5 gives 0.9 +
        // 0.5 = 1.4, which is about 0.47 ms per pixel.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f + sp;
        //MILLISECONDS_PER_INCH就是滑动速度
    }


}
