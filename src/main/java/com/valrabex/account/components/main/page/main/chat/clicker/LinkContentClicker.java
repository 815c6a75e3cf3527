/*
 * Routes clicks on chat link messages to the matching screen or dialog. handClick reads the
 * message's action type and link parameters. The type "out" opens a web page with the link URL and
 * highlight, while "page" and "popup" hand over to helpers that switch on the page key. A missing
 * activity, message, parameters or action type leads to no action, as does any unknown type or
 * key.
 */
package com.valrabex.account.components.main.page.main.chat.clicker;

import android.app.Activity;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatLinkParamsMessage;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.core.react.page.dialog.ReactDialogLauncher;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;

public class LinkContentClicker implements IKeepSource {

    // 点击类型

    // 外跳
    public static final String ACTION_TYPE_OUT = "out";

    // 跳转页面
    public static final String ACTION_TYPE_PAGE = "page";

    // 点击弹窗
    public static final String ACTION_TYPE_POPUP = "popup";

    public static final int TIPS_ACTION_TYPE_ = 1;

    // 页面标识

    // 背景设置
    public static final String PAGE_KEY_CHANGE_BACKGROUND = "changeBackground";

    // 人设设置
    public static final String PAGE_KEY_SETTINGS = "roleSettings";

    // 弹窗标识

    // 通用分享
    public static final String PAGE_KEY_COMMON_SHARE =  "commonShare";

    // 输入卡片
    public static final String PAGE_KEY_INPUT_CARD =  "inputCard";

    /**
     * 处理聊天链接点击
     *
     * @param activity
     * @param messageModel
     */
    public static void handClick(Activity activity, ChatContentMessage messageModel){

        if (activity == null || messageModel == null){
            return;
        }

        // Parameters are required for every action type, so a message with an action type but no
        // parameters does nothing.
        if (messageModel.getActionParams() != null){

            ChatLinkParamsMessage linkParamsMessage = messageModel.getActionParams();

            if (!TextUtil.isEmpty(messageModel.getActionType())){

                switch (messageModel.getActionType()) {

                    case ACTION_TYPE_OUT:
                        // URL and highlight are passed on unchanged from the link parameters.
                        ReactActivityLauncher.startWebPageActivity(activity, linkParamsMessage.getUrl(), linkParamsMessage.getHighlight());

                        break;

                    case ACTION_TYPE_PAGE:
                        handPageClick(activity, messageModel, linkParamsMessage);
                        break;

                    case ACTION_TYPE_POPUP:
                        handPopupClick(activity, messageModel, linkParamsMessage);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * 跳转页面
     *
     * @param activity
     * @param messageModel
     */
    private static void handPageClick(Activity activity, ChatContentMessage messageModel, ChatLinkParamsMessage linkParams){

        // Re-checks its arguments instead of relying on the checks in handClick.
        if (activity == null || linkParams == null || messageModel == null){
            return;
        }

        // A String switch calls hashCode on the key, so a null page key is skipped before the
        // switch; unknown keys are ignored.
        if (linkParams.getPageKey() == null) {
            return;
        }
        switch (linkParams.getPageKey()) {

            // "roleSettings" opens role settings and "changeBackground" opens the chat background
            // screen.
            case PAGE_KEY_SETTINGS:
                ReactActivityLauncher.startRoleSettingActivity(activity);

                break;

            case PAGE_KEY_CHANGE_BACKGROUND:
                ReactActivityLauncher.startChatBackgroundSettingActivity(activity);
                break;

            default:
                break;
        }

    }

    /**
     * 弹窗
     *
     * @param activity
     * @param messageModel
     * @param linkParams
     */
    private static void handPopupClick(Activity activity, ChatContentMessage messageModel, ChatLinkParamsMessage linkParams){

        if (activity == null || linkParams == null || messageModel == null){
            return;
        }

        // "commonShare" opens the share dialog, "inputCard" starts the note-taking screen through
        // a new launcher instance, and any other key does nothing.
        switch (linkParams.getPageKey()) {

            case PAGE_KEY_COMMON_SHARE:
                ReactDialogLauncher.showShareDialog(activity);
                break;

            case PAGE_KEY_INPUT_CARD:
                new NoteTakingLauncher().startActivity(activity);
                break;

            default:
                break;
        }
    }
}
