/*
 * Fastjson-mapped holder for the bookkeeping section of the compatibility data: a list of NoteCate
 * entries and a CompatRobot, each read and written under the JSON key on its field, with no logic
 * of its own.
 */
package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

import java.util.List;

/**
 * <p>Title: CompatBookkeeping</p>
 * <p>Description: 兼容实体（原RN版本的记账配置）</p>
 */
public class CompatBookkeeping implements IKeepSource {

    /**
     * The accessors hand over the list reference itself, so edits made through either side are
     * seen by this holder.
     */
    @JSONField(name = "starCateList")
    private List<NoteCate> starCateList;

    /**
     * Stays null after parsing when the JSON has no oppositeRole key.
     */
    @JSONField(name = "oppositeRole")
    private CompatRobot oppositeRole;

    /**
     * 获取系统常用分类
     *
     * @return starCateList
     */
    public List<NoteCate> getStarCateList() {
        return starCateList;
    }

    /**
     * 设置系统常用分类
     *
     * @param starCateList starCateList
     */
    public void setStarCateList(List<NoteCate> starCateList) {
        this.starCateList = starCateList;
    }

    /**
     * 获取系统角色
     *
     * @return 角色
     */
    public CompatRobot getOppositeRole() {
        return oppositeRole;
    }

    /**
     * 设置系统角色
     *
     * @param oppositeRole 角色
     */
    public void setOppositeRole(CompatRobot oppositeRole) {
        this.oppositeRole = oppositeRole;
    }
}
