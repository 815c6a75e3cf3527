/*
 * Adds a user group id string on top of AddBillChatParams, stored and returned as given with no
 * checks, so it stays null until set.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;

import java.io.Serializable;

public class AddBillBatchChatParams extends AddBillChatParams implements IKeepSource, Serializable {

    /**
     * 用户组id
     */
    private String userGroupId;

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }
}
