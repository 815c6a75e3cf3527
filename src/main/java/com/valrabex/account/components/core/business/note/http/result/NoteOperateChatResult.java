package com.valrabex.account.components.core.business.note.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

import java.util.List;

/**
 * The chat messages a bill or menses record gave: the user's message and the robot's reply.
 */
public class NoteOperateChatResult implements IKeepSource {

    @JSONField(name = "list")
    private List<ChatMessage> list;

    public List<ChatMessage> getList() {
        return list;
    }

    public void setList(List<ChatMessage> list) {
        this.list = list;
    }
}
