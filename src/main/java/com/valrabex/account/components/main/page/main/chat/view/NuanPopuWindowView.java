/*
 * Shows a one-row text menu in a PopupWindow. getInstance returns a new object each time, and the
 * work happens on its public builder: callers chain bindView, setPopupItemList, setPointers and
 * the click listener, then call show. Each show call builds a fresh rounded, dark LinearLayout and
 * a new window, adds one white TextView per item, measures the row, and places it from the stored
 * point. Nothing is shown unless a view was bound first.
 */
package com.valrabex.account.components.main.page.main.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ex.sdk.android.utils.device.DimensUtil;

/**
 * Long-press menu over a chat bubble: a row of options shown centred on a point, its bottom edge
 * at that point. A tap closes it and reports the bound view, its position and the option index.
 */
public class NuanPopuWindowView {

    public final Builder builder;

    private NuanPopuWindowView(Context context) {
        builder = new Builder(context);
    }

    public static NuanPopuWindowView getInstance(Context context) {
        return new NuanPopuWindowView(context);
    }

    public interface OnPopuListItemClickListener {

        void onPopuListItemClick(View parentView, int parentPosition, int position);
    }

    public static class Builder {

        private final Context mContext;
        private View mParentView;
        private int mParentPosition;
        /**
         * Starts as an empty array, so show works with no items set and lays out an empty row.
         */
        private String[] mItems = new String[0];
        private int mX;
        private int mY;
        private OnPopuListItemClickListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder bindView(View parentView, int parentPosition) {
            mParentView = parentView;
            mParentPosition = parentPosition;
            return this;
        }

        public Builder setPopupItemList(String[] items) {
            mItems = items;
            return this;
        }

        public Builder setPointers(int x, int y) {
            mX = x;
            mY = y;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            LinearLayout row = new LinearLayout(mContext);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE6333333);
            bg.setCornerRadius(DimensUtil.dip2px(mContext, 6));
            row.setBackground(bg);
            // The final true makes the window focusable.
            PopupWindow window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            int padding = DimensUtil.dip2px(mContext, 12);
            for (int i = 0; i < mItems.length; i++) {
                // Copied into a final local because the click lambda needs an effectively final
                // index, while i changes on each pass.
                final int position = i;
                TextView item = new TextView(mContext);
                item.setText(mItems[i]);
                item.setTextColor(0xFFFFFFFF);
                item.setPadding(padding, padding / 2, padding, padding / 2);
                item.setOnClickListener(v -> {
                    // The window is dismissed before the listener runs, so it is already closed
                    // even if the listener throws.
                    window.dismiss();
                    if (mListener != null) {
                        mListener.onPopuListItemClick(mParentView, mParentPosition, position);
                    }
                });
                row.addView(item);
            }
            // Measured with UNSPECIFIED specs to get the row's natural width and height, which the
            // placement below needs before the window exists on screen.
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (mParentView != null) {
                // Example: a point at x 500, y 300 with a row measured 200 by 80 shows it at 400,
                // 220. A y of 50 would give -30, which is clamped to 0.
                window.showAtLocation(mParentView, Gravity.NO_GRAVITY, mX - row.getMeasuredWidth() / 2,
                        Math.max(0, mY - row.getMeasuredHeight()));
            }
        }
    }
}
