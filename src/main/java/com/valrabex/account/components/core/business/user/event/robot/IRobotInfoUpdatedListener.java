/*
 * Receives two separate callbacks, one for robot info events and one for friend info events.
 */
package com.valrabex.account.components.core.business.user.event.robot;

/**
 * description: 机器人与好友信息变更Listener。
 */
public interface IRobotInfoUpdatedListener {

    void onRobotInfoUpdate(RobotInfoEvent robotInfoEvent);

    void onFriendInfoUpdate(FriendInfoEvent friendInfoEvent);
}
