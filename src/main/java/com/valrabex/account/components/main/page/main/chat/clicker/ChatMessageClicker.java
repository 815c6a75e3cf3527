/*
 * Login helpers for chat clicks; both read the login state from UserManager.
 */
package com.valrabex.account.components.main.page.main.chat.clicker;

import android.app.Activity;

import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;

public class ChatMessageClicker {

    /**
     * 校验是否登录
     *
     * @return
     */
    public static boolean checkIsLoginStatus(){
        return UserManager.get().isLogin();
    }

    /**
     * 跳转登录页
     */
    public static void startLoginActivity(Activity activity){

        // The state is read on the calling thread; runOnUiThread then starts the login screen on
        // the UI thread, at once if already there.
        boolean isLogin = UserManager.get().isLogin();
        if (activity != null && !isLogin) {
            activity.runOnUiThread(()-> ReactActivityLauncher.startLoginActivity(activity));
        }
    }
}
