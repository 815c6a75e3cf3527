/*
 * Shows a dialog of five API environments and highlights the one stored in CommonPrefs. Picking
 * one switches the HttpUtil domain. If the choice differs from the stored type, it is saved, React
 * is told to log out and a toast asks the user to log in again.
 */
package com.valrabex.account.components.main.page.main.host.util;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.core.react.packages.modules.ReactUserManagerModule;
import com.valrabex.account.components.core.widget.toast.NuanToast;
import com.valrabex.account.dialog.ActionListDialog;

/**
 * 选择连接网络工具类
 */
public class SelectApiNetworkUtil {

    /**
     * 弹出选择Api网络环境的对话框
     */
    public static void showSelectApiHostDialog(Context context) {
        if (context == null) {
            return;
        }
        //各个环境名称
        String[] strArray = new String[]{"开发(K8s_Qa_Develop)", "开发(K8s_Develop)", "开发(Develop)", "预发布(Beta)", "线上(Release)"};
        // The header always reads the "release" package label, whatever type is stored.
        String strMessage = String.format("Api网络环境【%s包】", "release");
        final ActionListDialog dialog = new ActionListDialog(context, strMessage, strArray);

        //当前环境类型
        final String originalDebugType;
        String debugType = CommonPrefs.get().getCurDebugType();
        // An empty stored type counts as "release", and any unrecognised value also falls to the
        // default branch, so the last item is highlighted.
        if (TextUtil.isEmpty(debugType)) {
            debugType = "release";
        }
        originalDebugType = debugType;
        //根据当前环境类型选择高亮显示
        switch (debugType) {
            case "k8s_qa_debug":
                dialog.setHighLightPosition(0);
                break;
            case "k8s_debug":
                dialog.setHighLightPosition(1);
                break;
            case "debug":
                dialog.setHighLightPosition(2);
                break;
            case "beta":
                dialog.setHighLightPosition(3);
                break;
            case "release":
            default:
                dialog.setHighLightPosition(4);
                break;
        }

        // Positions 0 and 1 call the same domain switch but store different types. The domain
        // switch runs even when the current item is picked again, and only the save, logout and
        // toast depend on a change. With "beta" stored, picking position 2 runs switchDevDomain,
        // and "debug" differs from "beta", so it is saved and the user is asked to log in again.
        dialog.setDialogItemClick((d, position, itemName, itemView) -> {
            //最终环境类型
            String finalDebugType = "release";
            switch (position) {
                case 0:
                    HttpUtil.switchK8sDevDomain();
                    finalDebugType = "k8s_qa_debug";
                    break;
                case 1:
                    HttpUtil.switchK8sDevDomain();
                    finalDebugType = "k8s_debug";
                    break;
                case 2:
                    HttpUtil.switchDevDomain();
                    finalDebugType = "debug";
                    break;
                case 3:
                    HttpUtil.switchBetaDomain();
                    finalDebugType = "beta";
                    break;
                case 4:
                    HttpUtil.switchReleaseDomain();
                    finalDebugType = "release";
                    break;
                default:
                    break;
            }
            // The comparison ignores case, while the highlight switch above is case-sensitive.
            if (!originalDebugType.equalsIgnoreCase(finalDebugType)) {
                CommonPrefs.get().saveCurDebugType(finalDebugType);
                //切换接口后通知React退出登录
                ReactUserManagerModule.sendLogoutEventToReact();
                NuanToast.makeText(String.format("已为您切换成%s环境,请重新登录!", itemName)).show();
            }

            d.dismiss();
        });
        dialog.show();
    }
}
