/*
 * Static entry point for edge-swipe back handling: with() builds a SlideBackManager per activity
 * and records it so that unregister() can later find and release it.
 */
package com.ex.sdk.android.slideback;

import android.app.Activity;

import com.ex.sdk.android.slideback.impl.SlideBackCallBack;

import java.util.WeakHashMap;

public class SlideBack {
    /**
     * Weak keys let an entry vanish once its activity is garbage collected, even without
     * unregister.
     */
    private static WeakHashMap<Activity,SlideBackManager> map = new WeakHashMap<>();
    /**
     * 注册拦截:左滑退出,不让上层View继承滑动事件
     */
    public static void register(Activity activity, SlideBackCallBack callBack) {
        // Defaults haveScroll to false.
        register(activity, false, callBack);
    }

    /**
     * 注册拦截:可以选择是否让上层View继承滑动事件
     *
     * @param haveScroll 是否让内部View继承手势滑动
     */
    public static void register(Activity activity, boolean haveScroll, SlideBackCallBack callBack) {
        SlideBack.with(activity)
                .haveScroll(haveScroll)
                .callBack(callBack)
                .register();
    }

    /**
     * 解除注册
     */
    public static void unregister(Activity activity) {
        SlideBackManager manager = map.get(activity);
        if (manager != null) {
            manager.unregister();
        }
        // Removing is harmless when no manager was recorded.
        map.remove(activity);
    }

    /**
     * 上下文
     */
    public static SlideBackManager with(Activity activity) {
        SlideBackManager manager = new SlideBackManager(activity);
        // Overwrites any earlier entry for the same activity, so only the latest manager is
        // reachable from unregister().
        map.put(activity,manager);
        return manager;
    }

}
