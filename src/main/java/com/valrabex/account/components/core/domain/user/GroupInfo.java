/*
 * Fastjson binds the group's snake_case keys to four fields. The name starts empty and the member
 * list starts as an empty ArrayList, so reads return non-null values unless a setter or the JSON
 * passes null.
 */
package com.valrabex.account.components.core.domain.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friend group: its robots, as the JS side saves it.
 */
public class GroupInfo implements IKeepSource {

    @JSONField(name = "group_id")
    private long groupId;
    @JSONField(name = "group_name")
    private String groupName = "";
    /**
     * Read through isChangeName; it stays false unless the JSON's is_change_name key is true.
     */
    @JSONField(name = "is_change_name")
    private boolean changeName;
    /**
     * Members are Robot objects compared by id, so contains or remove on this list match a robot
     * by its id alone.
     */
    @JSONField(name = "group_members")
    private List<Robot> groupMembers = new ArrayList<>();

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isChangeName() {
        return changeName;
    }

    public void setChangeName(boolean changeName) {
        this.changeName = changeName;
    }

    public List<Robot> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<Robot> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
