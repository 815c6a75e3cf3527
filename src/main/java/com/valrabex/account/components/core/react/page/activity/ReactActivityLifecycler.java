/*
 * Keeps every created activity in a static list in creation order through lifecycle callbacks, so
 * the last entry is the newest one still alive. The helpers finish all activities but one. It only
 * sees activities once it is registered on the application.
 */
package com.valrabex.account.components.core.react.page.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ex.sdk.android.sqkbad.core.SimpleActivityLifecycleCallbacks;
import com.valrabex.account.components.main.page.main.host.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建的Activity栈 (NuanApp 注册): 创建时入栈, 销毁时出栈
 */
public class ReactActivityLifecycler extends SimpleActivityLifecycleCallbacks {

    /**
     * Changed only from lifecycle callbacks, which run on the main thread.
     */
    private static final List<Activity> sActivityStack = new ArrayList<>();

    public static Activity getStackTopActivity() {
        // Null when no activity has been created or all have been destroyed.
        return sActivityStack.isEmpty() ? null : sActivityStack.get(sActivityStack.size() - 1);
    }

    /**
     * 关闭主页面以外的所有页面 (reset 刚启动的主页面: 新的尚未创建, 已有的 singleTask 被带到前台)
     */
    public static void finishAllWithoutTopActivity() {
        finishAllCreatedActivity(MainActivity.getInstance());
    }

    /**
     * 关闭 keepActivity 以外的所有页面
     */
    public static void finishAllCreatedActivity(Activity keepActivity) {
        // Iterates a copy, so removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(sActivityStack)) {
            // Compared by identity; a null keepActivity matches none, so every activity is
            // finished.
            if (activity != keepActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sActivityStack.remove(activity);
    }
}
