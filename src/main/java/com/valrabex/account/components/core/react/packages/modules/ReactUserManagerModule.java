/*
 * Bridges React Native calls into the native user state. Each @ReactMethod takes a JSON string
 * from JS, parses it with ReactUserManagerModuleUtil or fastjson, and applies it to the
 * UserManager singleton, mostly inside runOnUiThread, so the change and the UserEventUtil or
 * EventBus notification after it run on the UI thread. The getter methods read UserManager back
 * into JSON and hand it to a Promise. Robot edits go through saveRobotInfo, which can update the
 * main robot, patch the matching member of the friend group, and then re-save the group through
 * updateCurrentGroupInfo. The static sendLogoutEventToReact works the other way, emitting an event
 * into the running JS context.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.alibaba.fastjson.JSON;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.event.UserEventUtil;
import com.valrabex.account.components.core.business.user.event.robot.FriendInfoEvent;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.GroupInfo;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.main.page.main.chat.event.SendChatMessageTipsEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendUpdateChatTitleWidgetEvent;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * 个人中心React模块
 */
public class ReactUserManagerModule extends ReactBaseJavaModule {

    public ReactUserManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void login(String userJson) {
        if (LogUtil.isOutput()) {
            // the login json carries the auth token, so its content is not logged
            LogUtil.d(getName(), "login json str received");
        }
        // Parsing and applying both happen in the posted UI-thread task. A null result from
        // parseUser (empty or malformed JSON) is passed to UserManager.login unchanged, and the
        // login-state event is posted afterwards either way.
        runOnUiThread(() -> {
            User user = ReactUserManagerModuleUtil.parseUser(userJson);
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "login parse json success = " + (user != null));
            }
            UserManager.get().login(user);
            UserEventUtil.postUserLoginStateChangeEvent();
        });
    }

    @ReactMethod
    public void logout() {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "logout......");
        }
        // Besides logging out, the task resets the chat background permission and URL so the next
        // account starts without them. The state-change event is posted last so listeners read the
        // cleared values.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UserManager.get().logout();
                UserManager.get().setChatBackgroundPermission(false);
                UserManager.get().setChatBackgroundUrl("");
                UserEventUtil.postUserLoginStateChangeEvent();
            }

        });
    }

    @ReactMethod
    public void updateUserInfo(String userJson) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "updateUserEditInfo json str = " + userJson);
        }
        runOnUiThread(() -> {
            User user = ReactUserManagerModuleUtil.parseUser(userJson);
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "updateUserEditInfo parse json = " + JsonUtil.toString(user));
            }
            // updateUserEditInfo receives the parsed User, which is null for empty or malformed
            // JSON, and the info-update event follows regardless.
            UserManager.get().updateUserEditInfo(user);
            UserEventUtil.postUserInfoUpdateEvent();
        });
    }

    @ReactMethod
    public void saveRobotInfo(String robotJson, boolean isModify) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "saveRobotInfo json str = " + robotJson);
        }
        // isModify decides whether the main robot is also replaced. The main-robot update is
        // queued on the UI thread, while updateFriendGroupInfo runs on the calling thread and
        // queues its own group save, so the two UI tasks run in that order. The FriendInfoEvent is
        // posted last with the same JSON read as a FriendInfoMessage, and any parse or post
        // failure is swallowed.
        if (isModify)
            updateMainRobotInfo(robotJson);
        updateFriendGroupInfo(robotJson);
        try {
            FriendInfoEvent event = new FriendInfoEvent();
            event.setFriendInfoMessage(JSON.parseObject(robotJson, FriendInfoMessage.class));
            EventBusUtil.post(event);
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing when the JSON is empty, no friend group is stored, or the group has no members.
     * Otherwise the robot is parsed with fastjson and, if that succeeds, spliced into the group by
     * onUpdateFriendGrupMembersInfo.
     */
    public void updateFriendGroupInfo(String robotJson) {
        GroupInfo friendGroupInfo = UserManager.get().getFriendGroupInfo();
        if (TextUtil.isEmpty(robotJson) || friendGroupInfo == null || ListUtil.isEmpty(friendGroupInfo.getGroupMembers())) {
            return;
        }

        Robot robot = null;
        try {
            robot = JSON.parseObject(robotJson, Robot.class);
        } catch (Exception e) {

        }
        if (robot != null) {
            onUpdateFriendGrupMembersInfo(friendGroupInfo, robot);
        }
    }

    /**
     * Replaces the group member whose id equals the robot's id with the new robot at the same
     * position, then serializes the whole group and saves it through updateCurrentGroupInfo
     * without join or leave tips. The save also runs when no member matched, so the stored group
     * is then rewritten unchanged.
     */
    private void onUpdateFriendGrupMembersInfo(GroupInfo groupInfo, Robot robot) {
        if (groupInfo == null || robot == null)
            return;
        try {
            List<Robot> groupMembers = groupInfo.getGroupMembers();
            if (!ListUtil.isEmpty(groupMembers)) {
                Robot result = null;
                boolean isEqualsId = false;
                int index = 0;
                // Null entries are skipped, and the loop stops at the first id match, leaving
                // result and index on that member; for members with ids 1, 2, 3 and a robot with
                // id 2, index ends at 1.
                for (int i = 0; i < ListUtil.size(groupMembers); i++) {
                    result = ListUtil.getItem(groupMembers, i);
                    if (result == null)
                        continue;
                    if (robot.getId() == result.getId()) {
                        index = i;
                        isEqualsId = true;
                        break;
                    } else {
                        isEqualsId = false;
                    }
                }
                if (isEqualsId) {
                    if (result != null) {
                        groupMembers.remove(result);
                    }
                    // After removal the list is one shorter, so index is still inside it unless
                    // the match was the last element. With ids 1, 2, 3 and a match on 2, size 2 >
                    // 1 and the robot is inserted at 1. With a match on 3, size 2 is not > 2 and
                    // the robot is appended, which puts it in the same place.
                    if (ListUtil.size(groupMembers) > index) {
                        groupMembers.add(index, robot);
                    } else {
                        groupMembers.add(robot);
                    }
                }
            }
            String groupJson = JSON.toJSONString(groupInfo);
            updateCurrentGroupInfo(groupJson, false);
        } catch (Exception e) {}
    }
    public void updateMainRobotInfo(String robotJson) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "updateRobotInfo json str = " + robotJson);
        }
        // Parsing happens inside the UI-thread task; a fastjson exception ends the task without
        // touching UserManager.
        runOnUiThread(() -> {
            Robot robot;
            try {
                robot = JSON.parseObject(robotJson, Robot.class);
            } catch (Exception e) {
                return;
            }
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "updateRobotInfo parse json = " + JsonUtil.toString(robot));
            }
            UserManager.get().updateRobot(robot);
        });
    }

    @ReactMethod
    public void updateCurrentGroupInfo(String robotJson, boolean isAddTips) {
        if (TextUtil.isEmpty(robotJson)) {
            return;
        }
        runOnUiThread(() -> {
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "updateCurrentGroupInfo parse json = " + robotJson);
            }
            try {
                if (isAddTips) {
                    GroupInfo groupInfo = UserManager.get().getGroupInfo(robotJson);
                    List<ChatMessage> chatTipsMessages = ReactUserManagerModuleUtil.getChatTipsMessage(UserManager.get().getFriendGroupInfo(), groupInfo);
                    SendChatMessageTipsEvent event = new SendChatMessageTipsEvent();
                    event.setChatTipsMessages(chatTipsMessages);
                    EventBusUtil.post(event);
                }
                UserManager.get().updateFriendGroupInfo(robotJson);
                SendUpdateChatTitleWidgetEvent event = new SendUpdateChatTitleWidgetEvent();
                EventBusUtil.post(event);
            } catch (Exception e) {
            }

        });
    }

    @ReactMethod
    public void setChatBackgroundPermission(String jsonStr) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "setChatBackgroundPermission json str = " + jsonStr);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing key or malformed JSON yields false, so such a payload stores the
                // permission as not granted.
                boolean hasPermission = ReactUserManagerModuleUtil.parseBackgroundPermission(jsonStr);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "setChatBackgroundUrl parse json hasPermission = " + hasPermission);
                }
                UserManager.get().setChatBackgroundPermission(hasPermission);
            }
        });
    }

    @ReactMethod
    public void setChatBackgroundUrl(String jsonStr) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "setChatBackgroundUrl json str = " + jsonStr);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing key or malformed JSON yields an empty URL, which is stored as is and
                // followed by a config-change event.
                String bgUrl = ReactUserManagerModuleUtil.parseBackgroundUrl(jsonStr);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "setChatBackgroundUrl parse json bgUrl = " + bgUrl);
                }
                UserManager.get().setChatBackgroundUrl(bgUrl);
                UserEventUtil.postUserConfigChangeEvent();
            }
        });
    }

    @ReactMethod
    public void getChatBackgroundInfo(final Promise promise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (promise != null) {
                    String json = ReactUserManagerModuleUtil.getBackgroundInfoJson();
                    json = TextUtil.filterNull(json);
                    if (LogUtil.isOutput()) {
                        LogUtil.d(getName(), "getChatBackgroundUrl bg json = " + json);
                    }
                    if (promise != null) {
                        promise.resolve(json);
                    }
                }
            }
        });
    }

    @ReactMethod
    public void saveDaySign(String jsonStr) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "saveDaySign json str = " + jsonStr);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // parseDailySign returns null for malformed JSON, and then nothing is stored and
                // no event is posted. Fields missing from valid JSON keep DailySign's defaults.
                DailySign dailySign = ReactUserManagerModuleUtil.parseDailySign(jsonStr);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "saveDaySign parse json = " + JsonUtil.toString(dailySign));
                }
                if (dailySign != null) {
                    UserManager.get().updateDailySign(dailySign);
                    UserEventUtil.postUserInfoUpdateEvent();
                }
            }
        });
    }

    @ReactMethod
    public void getDaySign(final Promise promise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String json = ReactUserManagerModuleUtil.getDailySignJson();
                json = TextUtil.filterNull(json);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "getDaySign json = " + json);
                }
                if (promise != null) {
                    promise.resolve(json);
                }
            }
        });
    }


    // 退出登录
    public static void sendLogoutEventToReact() {
        // Emits NativeLogoutEvent with no payload to JS listeners through the current React
        // context. If no context is running, getCurrentReactContext returns null, and the
        // resulting exception is caught and logged, so callers never see a failure.
        try {
            if (LogUtil.isOutput()) {
                LogUtil.d("NativeLogoutEvent", "退出登录 start");
            }
            ((NuanApp) NuanApp.getContext()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NativeLogoutEvent", null);
            if (LogUtil.isOutput()) {
                LogUtil.d("NativeLogoutEvent", "退出登录 end");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("NativeLogoutEvent", "error:" + e.getMessage());
        }
    }

    @Nonnull
    @Override
    public String getName() {
        // JS uses this name to reach the module's methods, and the other methods use it as their
        // log tag.
        return "ReactUserManagerModule";
    }

}
