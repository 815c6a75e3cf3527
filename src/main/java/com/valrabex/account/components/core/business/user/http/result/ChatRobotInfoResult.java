/*
 * Response body for the robot request; fastjson fills robot from the robot_info key, so renaming
 * the field leaves the wire name unchanged.
 */
package com.valrabex.account.components.core.business.user.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.domain.user.Robot;

/**
 * description: 聊天机器人信息返回结果。
 *
 */
public class ChatRobotInfoResult implements IKeepSource {

    /**
     * 机器人信息.
     */
    @JSONField(name = "robot_info")
    private Robot robot;

    public Robot getRobot() {
        return robot;
    }

    public void setRobot(Robot robot) {
        this.robot = robot;
    }
}
