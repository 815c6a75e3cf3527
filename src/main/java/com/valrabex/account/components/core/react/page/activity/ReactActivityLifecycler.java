package com.valrabex.account.components.core.react.page.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ex.sdk.android.sqkbad.core.SimpleActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建的Activity栈 (NuanApp 注册): 创建时入栈, 销毁时出栈
 */
public class ReactActivityLifecycler extends SimpleActivityLifecycleCallbacks {

    private static final List<Activity> sActivityStack = new ArrayList<>();

    public static Activity getStackTopActivity() {
        return sActivityStack.isEmpty() ? null : sActivityStack.get(sActivityStack.size() - 1);
    }

    /**
     * 关闭栈顶以外的所有页面
     */
    public static void finishAllWithoutTopActivity() {
        finishAllCreatedActivity(getStackTopActivity());
    }

    /**
     * 关闭 keepActivity 以外的所有页面
     */
    public static void finishAllCreatedActivity(Activity keepActivity) {
        for (Activity activity : new ArrayList<>(sActivityStack)) {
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
