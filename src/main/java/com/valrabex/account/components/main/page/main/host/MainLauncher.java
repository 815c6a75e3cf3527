/*
 * Builds a request to start MainActivity. The setters chain, and startActivity puts the whole
 * Serializable launcher into the "launcher" extra that MainActivity reads in onCreateInitContent
 * and onNewIntent, so the field values reach the activity by serialization.
 */
package com.valrabex.account.components.main.page.main.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ex.sdk.android.utils.activity.ActivityUtil;
import com.ex.sdk.android.utils.context.ContextUtil;
import com.valrabex.account.R;

import java.io.Serializable;

/**
 * - MainActivity 启动跳转器
 */
public class MainLauncher implements Serializable {

    /*默认不选中tab*/
    public static int SELECT_TAB_NONE = 0;

    /*记账*/
    public static int SELECT_TAB_CHAT = 1;

    /*经期*/
    public static int SELECT_TAB_MENSES = 2;
    /**
     * Read only in startActivity: when true and the start succeeds, the alpha enter and exit
     * animations replace the default transition.
     */
    private boolean needAlphaEnter;
    /**
     * MainActivity passes this flag to MainTabController; the constructor defaults it to true.
     */
    private boolean needPrestraint;

    /*是否新建任务栈*/
    private boolean mNeedNewTask;
    /*默认选中的tab, 默认none*/
    private int selectTab;

    public MainLauncher() {
        /*初始化跳转带tab*/
        selectTab = SELECT_TAB_NONE;
        /*默认预约束*/
        needPrestraint = true;
    }

    public int getSelectTab() {
        return selectTab;
    }

    public MainLauncher setSelectTab(int selectTab) {
        this.selectTab = selectTab;
        return this;
    }

    public boolean isNeedAlphaEnter() {
        return needAlphaEnter;
    }

    public MainLauncher setNeedAlphaEnter(boolean needAlphaEnter) {
        this.needAlphaEnter = needAlphaEnter;
        return this;
    }

    public boolean isNeedReactPrestraint() {
        return needPrestraint;
    }

    public MainLauncher setNeedReactPrestraint(boolean needPrestraint) {
        this.needPrestraint = needPrestraint;
        return this;
    }

    public MainLauncher setNeedNewTask(boolean needNewTask) {
        mNeedNewTask = needNewTask;
        return this;
    }

    public void startActivity(Context context) {
        startActivity(context, this, mNeedNewTask);
    }

    private static void startActivity(Context context, MainLauncher launcher, boolean needNewTask) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // The key "launcher" must match the one MainActivity reads with getSerializableExtra.
        intent.putExtra("launcher", launcher);
        if (needNewTask) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean flag = ActivityUtil.startActivitySafely(context, intent);
        // The transition is applied only after a successful start, and only if the context
        // resolves to an Activity, because overridePendingTransition exists only on Activity.
        if (flag && launcher != null && launcher.needAlphaEnter) {
            Activity activity = ContextUtil.getActivity(context);
            if (activity != null) {
                activity.overridePendingTransition(R.anim.core_activity_alpha_enter, R.anim.core_activity_alpha_exit);
            }
        }
    }

}
