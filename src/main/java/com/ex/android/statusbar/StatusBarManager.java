/*
 * Applies a transparent status bar with dark icons to a page, but only after
 * setStatusbarEnable(true). When a title view is passed, the content is laid out under the status
 * bar. The title view then grows by the status bar's height and pushes its own content down, so
 * the title's contents stay visible below the icons. Without a title view, the content stays below
 * the status bar.
 */
package com.ex.android.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ex.sdk.android.utils.view.StatusBarUtil;

/**
 * 页面状态栏: 透明状态栏, 深色图标; 传入的标题栏 View 向下让出状态栏高度。未启用时什么也不做。
 */
public class StatusBarManager {

    private static final StatusBarManager INSTANCE = new StatusBarManager();

    /**
     * Defaults to false. Until it is enabled, every init method returns without touching the
     * window, and getStatusbarHeight returns 0.
     */
    private boolean mIsStatusbarEnable;

    public static StatusBarManager getInstance() {
        return INSTANCE;
    }

    public void setStatusbarEnable(boolean enable) {
        mIsStatusbarEnable = enable;
    }

    public boolean isIsStatusbarEnable() {
        return mIsStatusbarEnable;
    }

    /**
     * 内容延伸到状态栏下, statusbarView(标题栏)加高并下移状态栏高度; 为 null 时内容留在状态栏下方
     */
    public void initStatusbar(Activity activity, View statusbarView) {
        // A null activity can come from a fragment that is not attached.
        if (!mIsStatusbarEnable || activity == null) {
            return;
        }
        // The content goes under the status bar only when a title view is there to take up that
        // space.
        applyTransparent(activity, statusbarView != null);
        if (statusbarView != null) {
            int height = StatusBarUtil.getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = statusbarView.getLayoutParams();
            // Only a fixed height grows. For example, 144 becomes 216 with a 72-pixel status bar,
            // while the extra top padding keeps the contents 144 tall. WRAP_CONTENT and
            // MATCH_PARENT are negative, so they are left alone and the padding alone makes room.
            if (lp != null && lp.height > 0) {
                lp.height += height;
                statusbarView.setLayoutParams(lp);
            }
            // Each call adds the height again, so call this once per view.
            statusbarView.setPadding(statusbarView.getPaddingLeft(), statusbarView.getPaddingTop() + height,
                    statusbarView.getPaddingRight(), statusbarView.getPaddingBottom());
        }
    }

    public void initStatusbar(Fragment fragment, View statusbarView) {
        // getActivity is null when the fragment is detached. The activity overload then returns at
        // once.
        initStatusbar(fragment.getActivity(), statusbarView);
    }

    public void initStatusbarByNoTitle(Activity activity) {
        if (mIsStatusbarEnable) {
            applyTransparent(activity, false);
        }
    }

    /**
     * 闪屏: 内容铺满到状态栏下
     */
    public void initStatusbarBySplash(Activity activity) {
        if (mIsStatusbarEnable) {
            applyTransparent(activity, true);
        }
    }

    public int getStatusbarHeight(Context context) {
        return mIsStatusbarEnable ? StatusBarUtil.getStatusBarHeight(context) : 0;
    }

    private void applyTransparent(Activity activity, boolean layoutUnderStatusBar) {
        Window window = activity.getWindow();
        // The translucent flag would lay its own tint over the status bar. It is cleared so the
        // transparent color set below is what shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window draws the status bar background only with this flag, and setStatusBarColor
        // depends on it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR keeps the flags the decor view already has. The light-status-bar flag makes the icons
        // dark.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (layoutUnderStatusBar) {
            // LAYOUT_FULLSCREEN draws the content under the status bar. LAYOUT_STABLE keeps insets
            // fixed if the bar hides.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
