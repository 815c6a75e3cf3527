/*
 * Looks up a robot's default avatar in a built-in JSON table of default roles and keeps the last
 * robot id and result in static fields. A repeat call for the same id is served from that cache
 * while the cached avatar is non-empty. Otherwise the table is parsed again with fastjson and
 * scanned. Exceptions are swallowed, so a failure gives an empty result instead of an exception.
 */
package com.valrabex.account.components.main.page.main.chat.util;

import com.alibaba.fastjson.JSON;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.RobotDefaultInfo;

import java.util.List;

public class ChatMessageDefaultUtils {


    /**
     * Public default user avatar locations, separate from the robot table that the lookup below
     * reads.
     */
    public static final String USER_DEFAULT_MEN_AVATER = "https://cdn.app.example/avatar/role-default-avatar-1.png";
    public static final String USER_DEFAULT_WOMEN_AVATER = "https://cdn.app.example/avatar/role-default-avatar-2.png";

    /**
     * The last avatar found; an empty value counts as no cached hit and forces a fresh parse.
     */
    private static  String mRobotAvater = "";
    /**
     * The robot id the cached avatar belongs to; it starts empty, so the first call with a real id
     * always misses.
     */
    private static  String mRobotId = "";
    /**
     * Six default roles with ids 1 to 6, each with a name and an img block of three image
     * locations; only avatar_color is read here.
     */
    private static  String defaultRobotJson = "[{\n" +
            "\t\"id\": 1,\n" +
            "\t\"name\": \"男朋友\",\n" +
            "\t\"img\": {\n" +
            "\t\t\"avatar_color\": \"https://cdn.app.example/bf-avatar-color.png\",\n" +
            "\t\t\"avatar_transparent\": \"https://cdn.app.example/bf-avatar-transparent.png\",\n" +
            "\t\t\"bg_login\": \"https://cdn.app.example/bf-bg-login.png\"\n" +
            "\t}\n" +
            "}, {\n" +
            "\t\"id\": 2,\n" +
            "\t\"name\": \"女朋友\",\n" +
            "\t\"img\": {\n" +
            "\t\t\"avatar_color\": \"https://cdn.app.example/gf-avatar-color.png\",\n" +
            "\t\t\"avatar_transparent\": \"https://cdn.app.example/gf-avatar-transparent.png\",\n" +
            "\t\t\"bg_login\": \"https://cdn.app.example/gf-bg-login.png\"\n" +
            "\t}\n" +
            "}, {\n" +
            "\t\"id\": 3,\n" +
            "\t\"name\": \"爸爸\",\n" +
            "\t\"img\": {\n" +
            "\t\t\"avatar_color\": \"https://cdn.app.example/fa-avatar-color.png\",\n" +
            "\t\t\"avatar_transparent\": \"https://cdn.app.example/fa-avatar-transparent.png\",\n" +
            "\t\t\"bg_login\": \"https://cdn.app.example/fa-bg-login.png\"\n" +
            "\t}\n" +
            "}, {\n" +
            "\t\"id\": 4,\n" +
            "\t\"name\": \"妈妈\",\n" +
            "\t\"img\": {\n" +
            "\t\t\"avatar_color\": \"https://cdn.app.example/mom-avatar-color.png\",\n" +
            "\t\t\"avatar_transparent\": \"https://cdn.app.example/mom-avatar-transparent.png\",\n" +
            "\t\t\"bg_login\": \"https://cdn.app.example/mom-bg-login.png\"\n" +
            "\t}\n" +
            "}, {\n" +
            "\t\"id\": 5,\n" +
            "\t\"name\": \"爱豆\",\n" +
            "\t\"img\": {\n" +
            "\t\t\"avatar_color\": \"https://cdn.app.example/idol-avatar-color.png\",\n" +
            "\t\t\"avatar_transparent\": \"https://cdn.app.example/idol-avatar-transparent.png\",\n" +
            "\t\t\"bg_login\": \"https://cdn.app.example/idol-bg-login.png\"\n" +
            "\t}\n" +
            "}, {\n" +
            "\t\"id\": 6,\n" +
            "\t\"name\": \"好友\",\n" +
            "\t\"img\": {\n" +
            "\t\t\"avatar_color\": \"https://cdn.app.example/fd-avatar-color.png\",\n" +
            "\t\t\"avatar_transparent\": \"https://cdn.app.example/fd-avatar-transparent.png\",\n" +
            "\t\t\"bg_login\": \"https://cdn.app.example/fd-bg-login.png\"\n" +
            "\t}\n" +
            "}]";
    /**
     * Holds the result of the latest parse and is replaced on every cache miss.
     */
    private static List<RobotDefaultInfo> mRobotDefaultInfos;

    public static String getDefaultRobotAvater(String robotId) {
        try {
            // An empty id returns at once and leaves the cache untouched.
            if (TextUtil.isEmpty(robotId)) {
                return "";
            }

            // A hit needs both a case-insensitive id match and a non-empty avatar, so an id with
            // no avatar is parsed again on every call.
            if (mRobotId.equalsIgnoreCase(robotId) && !TextUtil.isEmpty(mRobotAvater)) {

                return mRobotAvater;
            }

            // Cleared first, so an id with no match or a failed parse returns empty instead of the
            // previous robot's avatar.
            mRobotAvater = "";
            mRobotDefaultInfos = JSON.parseArray(defaultRobotJson, RobotDefaultInfo.class);
            // An empty parse returns here without recording robotId.
            if (ListUtil.isEmpty(mRobotDefaultInfos)) {
                return "";
            }
            // 取第一个 id 匹配且带图片的默认角色
            for (RobotDefaultInfo defaultInfo : mRobotDefaultInfos) {
                if (defaultInfo == null || !robotId.equalsIgnoreCase(defaultInfo.getId())
                        || defaultInfo.getImg() == null) {
                    continue;
                }

                mRobotAvater = defaultInfo.getImg().getAvatarColor();
                break;
            }

        } catch (Exception e) {
        }
        // The id is recorded even when nothing matched or the parse failed. For example, "3"
        // caches the avatar_color of the entry with id 3, while "9" caches an empty avatar and so
        // misses again on the next call.
        mRobotId = robotId;
        return mRobotAvater;
    }

}
