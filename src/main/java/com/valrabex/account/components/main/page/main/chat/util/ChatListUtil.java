/*
 * Picks out of a mixed chat list the messages the user sent that carry a given rid.
 */
package com.valrabex.account.components.main.page.main.chat.util;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatListUtil {

    /**
     * Returns a new list, never null, in list order, and empty when rid or items is empty. Null
     * items and items that are not ChatMessage are skipped. The rid match ignores case, so "AB1"
     * matches "ab1".
     */
    public static List<ChatMessage> findUserSendMessageByRid(List<Object> items, String rid) {
        List<ChatMessage> chatMessageList = new ArrayList<>();
        if (TextUtil.isEmpty(rid) || ListUtil.isEmpty(items)) {
            return chatMessageList;
        }
        for (Object item : items) {
            if (item instanceof ChatMessage
                    && rid.equalsIgnoreCase(((ChatMessage) item).getRid())
                    && ((ChatMessage) item).isUserSend()) {
                chatMessageList.add(((ChatMessage) item));
            }
        }
        return chatMessageList;
    }
}
