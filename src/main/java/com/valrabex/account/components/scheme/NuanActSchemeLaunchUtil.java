package com.valrabex.account.components.scheme;

import android.app.Activity;
import android.net.Uri;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.constant.ChatPushReplyConstans;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.main.page.main.chat.event.SendChatPushReplyEvent;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.components.main.page.main.host.MainLauncher;
import com.valrabex.account.components.scheme.impl.SchemeConstants;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.util.EventBusUtil;

import java.net.URLDecoder;

/**
 * SchemeUrl处理工具类
 *
 **/

public class NuanActSchemeLaunchUtil implements SchemeConstants {

    public NuanActSchemeLaunchUtil() {
    }

    /**
     * A null activity or message returns false before any parsing.
     */
    public static boolean startActivity(Activity activity, BasePushMessage data) {
        if (activity == null || data == null) {
            return false;
        }
        return startActivityBySchemeUrl(activity, data.getSchema(), data.getTitle(), false);
    }

    private static boolean startActivityBySchemeUrl(Activity activity, String url, String title, boolean fromH5) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }
        // Exceptions from parsing, decoding or launching are all swallowed here, so the caller
        // only ever sees false.
        try {
            url = appendSchemeIfNeed(TextUtil.trim(url));
            Uri uri = Uri.parse(url);
            String host = TextUtil.filterNull(uri.getHost());
            String paths = uri.getLastPathSegment();
            String path = parsePath(uri.getPath(), paths);
            return dispatchSchemeUrlStartActivity(activity, uri, url, path, paths, title);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 根据path分发
     */
    private static boolean dispatchSchemeUrlStartActivity(Activity activity, Uri uri, String url, String path, String paths, String title) {
        boolean flag = false;
        flag = checkSchemeUrlStartActivity(activity, uri, url, path, paths, title);
        return flag;
    }

    /**
     * Returns true whenever the path matches, even if the groupId turns out empty and nothing is
     * launched.
     */
    private static boolean checkSchemeUrlStartActivity(Activity activity, Uri uri, String url, String path, String paths, String
            title) {
        boolean flag = false;
        if (checkIsPushChatMessageUrl(path)) {
            // URLDecoder.decode throws on a malformed percent escape; the catch in
            // startActivityBySchemeUrl turns that into false.
            startChatListPushMessage(activity, URLDecoder.decode(TextUtil.filterNull(uri.getQueryParameter("groupId"))));
            flag = true;
        }
        return flag;
    }

    /**
     * 处理私信推送消息
     */
    private static void startChatListPushMessage(Activity activity, String groupId) {
        if (activity == null || TextUtil.isEmpty(groupId)) {
            return;
        }
        // The chat tab is shown before the login check, so a logged-out user lands on the main
        // screen with the login page started over it.
        handleStartMainChat(activity);
        SendChatPushReplyEvent event = new SendChatPushReplyEvent();
        event.setGroupId(groupId);
        // The event is stored in the static field in both branches; only when the user is logged
        // in is it also posted immediately.
        ChatPushReplyConstans.SEND_CHAT_PUSH_REPLY = event;
        if (!checkIsLoginStatus()) {
            startLoginActivity(activity);
        } else {
            EventBusUtil.post(event);
        }
    }

    private static String appendSchemeIfNeed(String url) {
        if (TextUtil.isEmpty(url)) {
            return "";
        }
        if (!isHttpScheme(url) && !url.startsWith(SCHEME_NUANNUAN)) {
            return SCHEME_HTTP + url;
        }
        return url;
    }

    /**
     * Appends a slash unless one is already last, e.g. "/push/chat/message" becomes
     * "/push/chat/message/". An empty or null path gives "", which matches nothing.
     */
    public static String parsePath(String path, String paths) {
        if (TextUtil.isEmpty(path)) {
            return "";
        }
        if (path.charAt(path.length() - 1) != '/') {
            path = path + "/";
        }
        return path;
    }

    private static boolean isHttpScheme(String url) {
        url = TextUtil.filterNull(url);
        return url.startsWith(SCHEME_HTTP) || url.startsWith(SCHEME_HTTPS);
    }

    /**
     * 判断用户是否登录
     *
     * @return true:已登录 ；false:未登录
     */
    public static boolean checkIsLoginStatus() {
        return UserManager.get().isLogin();
    }

    /**
     * 跳转登录页面
     */
    public static void startLoginActivity(Activity activity) {
        // Does nothing when already logged in. runOnUiThread lets this be called from any thread.
        boolean isLogin = UserManager.get().isLogin();
        if (activity == null || isLogin) {
            return;
        }
        activity.runOnUiThread(() -> {
            ReactActivityLauncher.startLoginActivity(activity);
        });

    }


    /**
     * A substring test, not a parse: a match anywhere in the URL, including its query, passes. A
     * null argument throws NullPointerException.
     */
    public static boolean checkHost(String originalUrl) {

        return originalUrl.contains(SCHEME_NUANNUAN) || originalUrl.contains(HOST_NUANNUAN);
    }

    /**
     * 跳转到首页的聊天 tab
     */
    private static boolean handleStartMainChat(Activity activity) {
        // Reuses the live MainActivity and switches it to chat when one exists; otherwise starts
        // MainActivity in a new task. Failures are printed and give false.
        try {
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().performTabSelectChat();
            } else {
                new MainLauncher().setNeedNewTask(true).startActivity(activity);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断链接是否对私信消息的处理
     */
    public static boolean checkIsPushChatMessageUrl(String url) {
        return TextUtil.contains(url, SchemeConstants.PATH_PUSH_CHAT_MESSAGE);
    }
}
