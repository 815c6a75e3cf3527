/*
 * Wraps the robot_info object of a response as one FriendInfoMessage; the field is declared after
 * its accessors, which Java allows, and stays null if the key is absent.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

public class FriendInfoResult implements IKeepSource {

    //-------------------------------------------auto gen start-------------------------------------------

    public FriendInfoMessage getRobotInfo() {
        return robotInfo;
    }

    public void setRobotInfo(FriendInfoMessage robotInfo) {
        this.robotInfo = robotInfo;
    }

    //-------------------------------------------auto gen end-------------------------------------------

    /**
     * 机器人基本信息
     */
    @JSONField(name = "robot_info")
    private FriendInfoMessage robotInfo;
}
