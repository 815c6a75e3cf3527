/*
 * Keeps a process-wide map from route name to the ReactDialog shown for it, so code holding only a
 * route string can ask whether that dialog is showing or dismiss it. ReactDialog adds itself here
 * in show and removes itself in dismiss and cancel.
 */
package com.valrabex.account.components.core.react.page.basic;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.react.page.dialog.ReactDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Des：Dalog保持者
 */
public class ReactDialogKeeper {

    /**
     * Static and shared by all callers, with one entry per route, so a second dialog put under the
     * same route replaces the first.
     */
    private static Map<String/*route*/, ReactDialog> sDialogMap = new HashMap<>();


    public static void putDialog(String route, ReactDialog dialog) {
        if (TextUtil.isEmpty(route) || dialog == null) {
            return;
        }
        sDialogMap.put(route, dialog);
    }

    public static void removeDialog(String route) {
        if (TextUtil.isEmpty(route)) {
            return;
        }
        sDialogMap.remove(route);
    }

    /**
     * 判断前端调用传过来的dialog是否已经显示
     */
    public static boolean checkDialogShowing(String route) {
        ReactDialog dialog = getDialog(route);
        return dialog != null && dialog.isShowing();
    }

    /**
     * 关闭dialog
     */
    public static boolean dismissDialog(String route) {
        // Returns true only when a dialog was found and closed; an unknown route or an already
        // hidden dialog gives false.
        ReactDialog dialog = ReactDialogKeeper.getDialog(route);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public static ReactDialog getDialog(String route) {
        if (TextUtil.isEmpty(route)) {
            return null;
        }
        return sDialogMap.get(route);
    }

    public void clear() {
        sDialogMap.clear();
    }
}
