/*
 * Decides whether a stored chat message belongs to a given friend; the friend-info update task
 * uses it.
 */
package com.valrabex.account.components.chat.page.main.modeler.db;

import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;

public class ChatMessageDbDataUtil {

    /**
     * 机器人id相等
     */
    public static boolean isSameFriendInfo(ChatMessage chatMessage, FriendInfoMessage friendInfoMessage) {
        // Any null input, or a message that has no friend info yet, gives false.
        return chatMessage != null && chatMessage.getFriendInfo() != null && friendInfoMessage != null &&
                chatMessage.getFriendId() == friendInfoMessage.getId();
    }
}
