/*
 * Carries a FriendInfoMessage to friend info listeners. It can be created empty through the no-arg
 * constructor and filled later with the setter, so getFriendInfoMessage returns null until a
 * message is supplied.
 */
package com.valrabex.account.components.core.business.user.event.robot;

import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;

/**
 * description: 好友信息发生变化触及的事件。
 */
public class FriendInfoEvent implements IKeepSource {


    private FriendInfoMessage friendInfoMessage;

    public FriendInfoEvent() {

    }

    public FriendInfoEvent(FriendInfoMessage friendInfoMessage) {
        this.friendInfoMessage = friendInfoMessage;
    }

    public FriendInfoMessage getFriendInfoMessage() {
        return friendInfoMessage;
    }

    public void setFriendInfoMessage(FriendInfoMessage friendInfoMessage) {
        this.friendInfoMessage = friendInfoMessage;
    }
}
