/*
 * Holds the request fields for adding a custom chat entry: a remark text, a remark image string
 * and a group id, each a plain string that stays null until set. Being Serializable, the whole
 * object can go through standard Java serialization.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;

import java.io.Serializable;

public class AddCustomChatParams implements IKeepSource, Serializable {

    /**
     * 备注文字
     */
    private String remarksText;

    /**
     * 备注图片
     */
    private String remarksImage;

    /**
     * 流水id
     */
    private String groupId;

    //-------------------------------------------auto gen start-------------------------------------------

    public String getRemarksText() {
        return remarksText;
    }

    public void setRemarksText(String remarksText) {
        this.remarksText = remarksText;
    }

    public String getRemarksImage() {
        return remarksImage;
    }

    public void setRemarksImage(String remarksImage) {
        this.remarksImage = remarksImage;
    }

    /**
     * Kept as a String here, whereas ChatMessage stores its groupId as a long.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    //-------------------------------------------auto gen end-------------------------------------------
}
