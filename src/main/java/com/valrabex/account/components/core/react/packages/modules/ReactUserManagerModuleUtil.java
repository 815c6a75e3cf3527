/*
 * Converts between the JSON strings exchanged with the React layer and the user-domain objects.
 * The parse methods read a string with org.json, set only the fields whose keys are present, and
 * fall back to null, false or an empty string on any error. The get...Json methods read
 * UserManager and build the JSON returned to JS. getChatTipsMessage compares an old and a new
 * friend group and returns one tip ChatMessage for each robot that left or joined, each built by
 * the int overload.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.GroupInfo;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人中心模块工具
 */
public class ReactUserManagerModuleUtil {

    /**
     * Empty input returns null before any parsing. Keys map one to one onto User setters, and
     * missing keys leave the User's defaults. Any JSON error, such as is_first_login not being a
     * boolean, discards the partly filled User and returns null.
     */
    public static User parseUser(String json) {
        if (TextUtil.isEmpty(json)) {
            return null;
        }

        try {
            User user = new User();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("token")) {
                user.setToken(jsonObject.getString("token"));
            }
            if (jsonObject.has("user_id")) {
                user.setUserId(jsonObject.getString("user_id"));
            }
            if (jsonObject.has("avatar")) {
                user.setAvatar(jsonObject.getString("avatar"));
            }
            if (jsonObject.has("nick_name")) {
                user.setNickName(jsonObject.getString("nick_name"));
            }
            if (jsonObject.has("gender")) {
                user.setGender(jsonObject.getString("gender"));
            }
            if (jsonObject.has("is_first_login")) {
                user.setIsFirstLogin(jsonObject.getBoolean("is_first_login"));
            }
            return user;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Maps robot_role_id to the robot id, call_me to the user's nickname, and the nested star_info
     * object to the star fields. A star_info that is not an object, or null or malformed input,
     * throws and makes the whole result null.
     */
    public static Robot parseRobot(String json) {
        try {
            Robot robot = new Robot();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("robot_role_id")) {
                robot.setRobotId(jsonObject.getString("robot_role_id"));
            }
            if (jsonObject.has("avatar")) {
                robot.setAvatar(jsonObject.getString("avatar"));
            }
            if (jsonObject.has("nick_name")) {
                robot.setRobotNickName(jsonObject.getString("nick_name"));
            }
            if (jsonObject.has("call_me")) {
                robot.setUserNickName(jsonObject.getString("call_me"));
            }
            if (jsonObject.has("star_info")) {
                JSONObject starJson = jsonObject.getJSONObject("star_info");
                if (starJson.has("star_id")) {
                    robot.setStarId(starJson.getString("star_id"));
                }
                if (starJson.has("star_cate_id")) {
                    robot.setStarCateId(starJson.getString("star_cate_id"));
                }
                if (starJson.has("star_name")) {
                    robot.setStarName(starJson.getString("star_name"));
                }
                if (starJson.has("gender")) {
                    robot.setStarGender(starJson.getString("gender"));
                }
            }
            return robot;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns has_permission when it is present and readable as a boolean; a missing key,
     * malformed JSON or a non-boolean value all give false.
     */
    public static boolean parseBackgroundPermission(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("has_permission")) {
                return jsonObject.getBoolean("has_permission");
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Follows the same pattern as the permission parser, with an empty string as the fallback.
     */
    public static String parseBackgroundUrl(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("background_url")) {
                return jsonObject.getString("background_url");
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Combines the three stored background values into one object; the {} fallback keeps the
     * result valid JSON for JS.
     */
    public static String getBackgroundInfoJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("background_url", UserManager.get().getChatBackgroundUrl());
            jsonObject.put("action_id", UserManager.get().getChatBackgroundActionId());
            jsonObject.put("has_permission", UserManager.get().getChatBackgroundPermission());
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "{}";
    }

    /**
     * time is read as a long and the other fields as strings. Unlike parseUser there is no empty
     * check first, so empty input fails inside new JSONObject and returns null.
     */
    public static DailySign parseDailySign(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            DailySign dailySign = new DailySign();
            if (jsonObject.has("time")) {
                dailySign.setTime(jsonObject.getLong("time"));
            }
            if (jsonObject.has("days")) {
                dailySign.setDays(jsonObject.getString("days"));
            }
            if (jsonObject.has("note_msg")) {
                dailySign.setNoteMessage(jsonObject.getString("note_msg"));
            }
            if (jsonObject.has("note_img")) {
                dailySign.setNoteImage(jsonObject.getString("note_img"));
            }
            if (jsonObject.has("star_name")) {
                dailySign.setStarName(jsonObject.getString("star_name"));
            }
            return dailySign;
        } catch (Exception e) {

        }
        return null;
    }

    public static String getDailySignJson() {
        try {
            // A null DailySign from UserManager throws inside the try, so callers get an empty
            // string, not JSON, when nothing is stored.
            DailySign dailySign = UserManager.get().getDailySign();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", dailySign.getTime());
            jsonObject.put("days", dailySign.getDays());
            jsonObject.put("note_msg", dailySign.getNoteMessage());
            jsonObject.put("note_img", dailySign.getNoteImage());
            jsonObject.put("star_name", dailySign.getStarName());
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Has three cases. With no new members, every old member gets a leave tip (isAddGroup false).
     * With no old members, every new member gets a join tip (true). Otherwise only the difference
     * is reported. Members are compared by Robot.equals, and null robots produce no tip.
     */
    public static List<ChatMessage> getChatTipsMessage(GroupInfo oldGroupInfo, GroupInfo newGroupInfo) {
        List<ChatMessage> chatTipsMessages = new ArrayList<>();
        if (newGroupInfo == null || ListUtil.isEmpty(newGroupInfo.getGroupMembers())) {
            if (oldGroupInfo != null && !ListUtil.isEmpty(oldGroupInfo.getGroupMembers())) {
                for (Robot robot : oldGroupInfo.getGroupMembers()) {
                    if (robot != null) {
                        ChatMessage chatMessage = getChatTipsMessage((int) robot.getId(), String.format("%s退出群聊", robot.getRobotNickName()), false);
                        chatTipsMessages.add(chatMessage);
                    }
                }
            }
            return chatTipsMessages;
        } else if (oldGroupInfo == null || ListUtil.isEmpty(oldGroupInfo.getGroupMembers())) {
            if (newGroupInfo != null && !ListUtil.isEmpty(newGroupInfo.getGroupMembers())) {
                for (Robot robot : newGroupInfo.getGroupMembers()) {
                    if (robot != null) {
                        ChatMessage chatMessage = getChatTipsMessage((int) robot.getId(), String.format("%s加入群聊", robot.getRobotNickName()), true);
                        chatTipsMessages.add(chatMessage);
                    }
                }
            }
            return chatTipsMessages;
        } else {
            if (oldGroupInfo != null && !ListUtil.isEmpty(oldGroupInfo.getGroupMembers()) && newGroupInfo != null && !ListUtil.isEmpty(newGroupInfo.getGroupMembers())) {
                List<Robot> onLineMembers = newGroupInfo.getGroupMembers();
                List<Robot> offLineMembers = oldGroupInfo.getGroupMembers();
                // removeAll works on the lists returned by getGroupMembers, not on copies made
                // here. The copy of the new list is needed because onLineMembers is already
                // reduced when offLineMembers is filtered. With old A, B and new B, C, the new
                // list becomes C, and the old list, filtered by the copy B, C, becomes A.
                // Filtering by the reduced list instead would keep B and report it as leaving.
                List<Robot> onLineCopy = new ArrayList<>(onLineMembers);
                onLineMembers.removeAll(offLineMembers);
                offLineMembers.removeAll(onLineCopy);
                Iterator<Robot> onLineIterator = onLineMembers.iterator();
                // Leave tips are added before join tips, so the example above yields a tip for A
                // leaving, then one for C joining.
                for (Robot robot : offLineMembers) {
                    if (robot != null) {
                        ChatMessage chatMessage = getChatTipsMessage((int) robot.getId(), String.format("%s退出群聊", robot.getRobotNickName()), false);
                        chatTipsMessages.add(chatMessage);
                    }
                }
                while (onLineIterator.hasNext()) {
                    Robot robot = onLineIterator.next();
                    if (robot != null) {
                        ChatMessage chatMessage = getChatTipsMessage((int) robot.getId(), String.format("%s加入群聊", robot.getRobotNickName()), true);

                        chatTipsMessages.add(chatMessage);
                    }
                }

            }
            return chatTipsMessages;
        }
    }

    /**
     * Builds a group-change tip stamped with the current time. The robot id goes both into
     * friendId and into a FriendInfoMessage that holds only that id.
     */
    public static ChatMessage getChatTipsMessage(int robotId, String tipsStr, boolean isAddGroup) {
        ChatMessage chatMessage = new ChatMessage();
        ChatTipsMessage chatTipsMessage = new ChatTipsMessage();
        chatTipsMessage.setTipsContent(tipsStr);
        chatTipsMessage.setTipsType(ChatTipsMessage.FRIEND_GROUP_CHANGED_CODE);
        chatTipsMessage.setTipsTime(System.currentTimeMillis());
        chatTipsMessage.setAddGroupTips(isAddGroup);
        chatMessage.setChatTipsMessage(chatTipsMessage);
        chatMessage.setFriendId(robotId);
        FriendInfoMessage friendInfoMessage = new FriendInfoMessage();
        friendInfoMessage.setId(robotId);
        chatMessage.setFriendInfo(friendInfoMessage);
        return chatMessage;
    }
}
