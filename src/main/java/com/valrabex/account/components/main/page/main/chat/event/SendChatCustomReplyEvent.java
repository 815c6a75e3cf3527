/*
 * Pairs a remark text with a remark image string in a mutable holder. Both fields start null and
 * are only stored and returned, never checked.
 */
package com.valrabex.account.components.main.page.main.chat.event;

public class SendChatCustomReplyEvent {

    private String remarksText;
    private String remarksImg;

    public String getRemarksText() {
        return remarksText;
    }

    public void setRemarksText(String remarksText) {
        this.remarksText = remarksText;
    }

    public String getRemarksImg() {
        return remarksImg;
    }

    public void setRemarksImg(String remarksImg) {
        this.remarksImg = remarksImg;
    }
}
