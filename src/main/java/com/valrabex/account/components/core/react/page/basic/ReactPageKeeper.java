/*
 * Tracks open React pages as a static stack of route and activity pairs, pushed when a page opens.
 * pop drops one entry by route, while popTo unwinds the stack down to a route and finishes every
 * activity above it. Both act on the highest matching entry, so when a route is open twice only
 * the newest copy counts.
 */
package com.valrabex.account.components.core.react.page.basic;

import android.app.Activity;

import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.react.page.activity.NuanReactActivity;

import java.util.Stack;

public class ReactPageKeeper {
    private static String TAG = "ReactPageKeeper";

    /**
     * A java.util.Stack, so index-based get and remove work alongside push; index 0 is the bottom.
     */
    private static Stack<ReactPage> sReactPageStack = new Stack<>();

    public static void push(String routerName, NuanReactActivity react) {
        if (TextUtil.isEmpty(routerName) || react == null) {
            return;
        }
        if (LogUtil.isOutput()) {
            LogUtil.e(TAG, "push: =======>route:" + routerName);
        }
        sReactPageStack.push(new ReactPage(routerName, react));
    }

    public static void pop(String routerName) {
        if (TextUtil.isEmpty(routerName)) {
            return;
        }
        int position = -1;
        // The loop keeps overwriting position and so ends on the last match: for [A, B, A],
        // pop("A") removes index 2 and leaves [A, B].
        for (int i = 0; i < sReactPageStack.size(); i++) {
            ReactPage page = sReactPageStack.get(i);
            if (routerName.equals(page.getRouteName())) {
                position = i;
            }
        }
        //找到要移除的position
        //然后移除
        if (position >= 0) {
            sReactPageStack.remove(position);
        }
    }


    public static void popTo(String routerName) {
        if (TextUtil.isEmpty(routerName)) {
            return;
        }
        int position = -1;
        for (int i = 0; i < sReactPageStack.size(); i++) {
            ReactPage page = sReactPageStack.get(i);
            if (routerName.equals(page.getRouteName())) {
                position = i;
            }
        }
        if (position == -1) {
            if (LogUtil.isOutput()) {
                LogUtil.e(TAG, "goBackTo: ==>not found");
            }
        } else {//找到的
            if (LogUtil.isOutput()) {
                LogUtil.e(TAG, "goBackTo: =======>position" + position);
            }
            // Walks down from the top, removing and finishing each page until the first entry with
            // the route; for [A, B, C, D], popTo("B") finishes D, then C, and leaves [A, B].
            for (int i = sReactPageStack.size() - 1; i >= 0; i--) {
                ReactPage page = sReactPageStack.get(i);
                if (TextUtil.equals(page.getRouteName(), routerName)) {
                    break;
                } else {
                    sReactPageStack.remove(page);
                    Activity act = page.getActivity();
                    if (LogUtil.isOutput()) {
                        LogUtil.e(TAG, "===========>准备关闭" + act.getLocalClassName() + "===>path" + page.getRouteName());
                    }
                    act.finish();
                }
            }
        }
    }

}
