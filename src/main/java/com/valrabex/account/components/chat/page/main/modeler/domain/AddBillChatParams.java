/*
 * Carries a bill posted through chat: remark text and image, bill id, income or expense type,
 * amount, category and subcategory, plus the reply option, flow, friend and replied-message ids
 * found in the other chat requests. Every field is a String with a plain getter and setter, and no
 * value is parsed or checked.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;

import java.io.Serializable;

/**
 * Bill chat request (chat/chat/addBillChat). All fields are Strings, so the Serializable contract
 * holds with no extra work.
 */
public class AddBillChatParams implements IKeepSource, Serializable {

    /**
     * 备注文字
     */
    private String remarksText;

    /**
     * 备注图片
     */
    private String remarksImage;

    /**
     * 账单id
     */
    private String rid;

    /**
     * 收支类型
     */
    private String payType;

    /**
     * 金额
     */
    private String price;

    /**
     * 分类id
     */
    private String cateId;

    /**
     * 子分类id
     */
    private String subCateId;

    /**
     * 回复选项id
     */
    private String replyId;

    /**
     * 回复选项文字
     */
    private String replyText;

    /**
     * 流水id
     */
    private String groupId;

    /**
     * 好友id
     */
    private String friendId;

    /**
     * 被回复消息id
     */
    private String id;

    //-------------------------------------------auto gen start-------------------------------------------

    public String getRemarksText() {
        return remarksText;
    }

    public void setRemarksText(String remarksText) {
        // Remark text is stored exactly as given, including an empty string or null.
        this.remarksText = remarksText;
    }

    public String getRemarksImage() {
        return remarksImage;
    }

    public void setRemarksImage(String remarksImage) {
        this.remarksImage = remarksImage;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        // rid identifies the bill, while id further down identifies the replied message. They are
        // separate values.
        this.rid = rid;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        // payType is free text here; no set of allowed values is enforced.
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // price is kept as text, so an amount such as "12.50" keeps its exact digits and trailing
        // zero, with no float rounding.
        this.price = price;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSubCateId() {
        return subCateId;
    }

    public void setSubCateId(String subCateId) {
        // subCateId is stored separately and not checked against cateId, so the caller must keep
        // the two consistent.
        this.subCateId = subCateId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        // replyText should match the option named by replyId, since the two are set independently.
        this.replyText = replyText;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //-------------------------------------------auto gen end-------------------------------------------
}
