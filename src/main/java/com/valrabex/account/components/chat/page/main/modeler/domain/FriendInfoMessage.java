/*
 * Holds the friend record a chat message points to through friendInfo, and that FriendInfoResult
 * wraps as robot_info; fastjson maps each field from its snake_case key. Every setter stores its
 * value as given, and toString prints all ten fields.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * 机器人信息
 */
public class FriendInfoMessage implements IKeepSource {

    /**
     * id
     */
    @JSONField(name = "id")
    private int id;
    /**
     * 用户id
     */
    @JSONField(name = "user_id")
    private long userId;
    /**
     * 机器人角色id
     */
    @JSONField(name = "robot_role_id")
    private String robotRoleId;
    /**
     * star_id
     */
    @JSONField(name = "star_id")
    private String starId;
    /**
     * 昵称
     */
    @JSONField(name = "robot_nickname")
    private String robotNickName;
    /**
     * 头像
     */
    @JSONField(name = "robot_avatar")
    private String robotAvatar;
    /**
     * 状态
     */
    @JSONField(name = "stat")
    private String stat;
    /**
     * 是否是主机器人
     */
    @JSONField(name = "is_main_robot")
    private String isMainRobot;
    /**
     * 机器人名称
     */
    @JSONField(name = "star_name")
    private String starName;
    /**
     * 创建时间
     */
    @JSONField(name = "create_time")
    private long createTime;

    //-------------------------------------------auto gen start-------------------------------------------

    public int getId() {
        // id is an int while userId and createTime are longs, so the two ids are not
        // interchangeable in code.
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRobotRoleId() {
        return robotRoleId;
    }

    public void setRobotRoleId(String robotRoleId) {
        this.robotRoleId = robotRoleId;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getRobotNickName() {
        return robotNickName;
    }

    public void setRobotNickName(String robotNickName) {
        this.robotNickName = robotNickName;
    }

    /**
     * Whatever robot_avatar held, stored unchanged; no URL or id format is checked.
     */
    public String getRobotAvatar() {
        return robotAvatar;
    }

    public void setRobotAvatar(String robotAvatar) {
        this.robotAvatar = robotAvatar;
    }

    /**
     * stat is kept as raw text with no set of allowed values defined in this class.
     */
    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    /**
     * Returns a String rather than a boolean, so testing it means comparing text, and it is null
     * when is_main_robot is absent from the JSON.
     */
    public String getIsMainRobot() {
        return isMainRobot;
    }

    public void setIsMainRobot(String isMainRobot) {
        this.isMainRobot = isMainRobot;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    /**
     * A long with no unit fixed in this class; 0 when create_time is missing.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "FriendInfoMessage{" +
                "id=" + id +
                ", userId=" + userId +
                ", robotRoleId='" + robotRoleId + '\'' +
                ", starId='" + starId + '\'' +
                ", robotNickName='" + robotNickName + '\'' +
                ", robotAvatar='" + robotAvatar + '\'' +
                ", stat='" + stat + '\'' +
                ", isMainRobot='" + isMainRobot + '\'' +
                ", starName='" + starName + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    //-------------------------------------------auto gen end-------------------------------------------
}
