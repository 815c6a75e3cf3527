/*
 * A fastjson-bound answer with two fields read from the "ret" and "id" keys, filled through the
 * setters below.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * Delete chat message answer (chat/chat/deleteChat): whether it was deleted, and its id.
 */
public class DeleteChatMessageResult implements IKeepSource {

    /**
     * A primitive that defaults to false, so a response without "ret" reads as not deleted.
     */
    @JSONField(name = "ret")
    private boolean ret;

    /**
     * Null when the response has no "id" key.
     */
    @JSONField(name = "id")
    private String id;

    public boolean isRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
