/*
 * Fastjson binds the robot's snake_case keys to its fields. Every string starts empty, so an
 * absent key reads as "" rather than null, while groupIds has no default and can be null. Identity
 * rests on the numeric id alone: equals and hashCode ignore every other field, so two copies with
 * different nicknames still match in a set or list.
 */
package com.valrabex.account.components.core.domain.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.util.List;

/**
 * A chat robot (the user's main robot or a group member). Two robots are the same when their ids are.
 */
public class Robot implements IKeepSource {

    /**
     * This numeric id is the one equals and hashCode use; it is 0 when the key is absent, so
     * robots without ids all count as equal.
     */
    @JSONField(name = "id")
    private long id;
    /**
     * The string role id from robot_role_id, separate from the numeric id above.
     */
    @JSONField(name = "robot_role_id")
    private String robotId = "";
    @JSONField(name = "robot_nickname")
    private String robotNickName = "";
    @JSONField(name = "robot_avatar")
    private String avatar = "";
    @JSONField(name = "user_nickname")
    private String userNickName = "";
    @JSONField(name = "star_id")
    private String starId = "";
    @JSONField(name = "star_cate_id")
    private String starCateId = "";
    @JSONField(name = "star_name")
    private String starName = "";
    @JSONField(name = "star_gender")
    private String starGender = "";
    @JSONField(name = "is_main_robot")
    private boolean mainRobot;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    @JSONField(name = "group_ids")
    private List<Long> groupIds;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getRobotNickName() {
        return robotNickName;
    }

    public void setRobotNickName(String robotNickName) {
        this.robotNickName = robotNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarCateId() {
        return starCateId;
    }

    public void setStarCateId(String starCateId) {
        this.starCateId = starCateId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarGender() {
        return starGender;
    }

    public void setStarGender(String starGender) {
        this.starGender = starGender;
    }

    public boolean isMainRobot() {
        return mainRobot;
    }

    public void setMainRobot(boolean mainRobot) {
        this.mainRobot = mainRobot;
    }

    public List<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false; e.g. two robots with id 7 match
        // whatever their names.
        return o instanceof Robot && ((Robot) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps HashSet and HashMap lookups
        // consistent with equals.
        return Long.hashCode(id);
    }
}
