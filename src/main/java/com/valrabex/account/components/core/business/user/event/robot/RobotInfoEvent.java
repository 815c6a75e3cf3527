/*
 * Carries the Robot passed to its constructor; its only accessor is named getUser and returns that
 * Robot.
 */
package com.valrabex.account.components.core.business.user.event.robot;

import com.valrabex.account.components.core.domain.user.Robot;

/**
 * description: 机器人信息发生变化触及的事件。
 */
public class RobotInfoEvent {
    private Robot robot;

    public RobotInfoEvent(Robot robot) {
        this.robot = robot;
    }

    public Robot getUser() {
        return robot;
    }
}
