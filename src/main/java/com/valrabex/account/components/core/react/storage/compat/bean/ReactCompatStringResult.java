package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: ReactCompatStringResult</p>
 * <p>Description: 原版本RN用户数据，结果字符串兼容实体</p>
 */
public class ReactCompatStringResult implements IKeepSource {

    /**
     * Each field holds the raw JSON text stored under one key, still to be parsed into the
     * matching Compat bean. The key names must stay equal to those in ReactCompatResult.
     */
    @JSONField(name = "config")
    private String config;

    @JSONField(name = "userInfo")
    private String userInfo;

    /**
     * A plain id, not nested JSON, so it needs no second parse.
     */
    @JSONField(name = "starCateId")
    private String starCateId;

    @JSONField(name = "bookkeeping")
    private String bookkeeping;

    @JSONField(name = "menstruation")
    private String menstruation;

    /**
     * 获取RN用户背景配置
     *
     * @return config
     */
    public String getConfig() {
        return config;
    }

    /**
     * 设置RN用户背景配置
     *
     * @param config config
     */
    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * 获取用户信息
     *
     * @return userInfo
     */
    public String getUserInfo() {
        return userInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo userInfo
     */
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取虚拟技能分类id
     *
     * @return starCateId
     */
    public String getStarCateId() {
        return starCateId;
    }

    /**
     * 设置虚拟技能分类id
     *
     * @param starCateId starCateId
     */
    public void setStarCateId(String starCateId) {
        this.starCateId = starCateId;
    }

    /**
     * 获取记账配置
     *
     * @return bookkeeping
     */
    public String getBookkeeping() {
        return bookkeeping;
    }

    /**
     * 设置记账配置
     *
     * @param bookkeeping bookkeeping
     */
    public void setBookkeeping(String bookkeeping) {
        this.bookkeeping = bookkeeping;
    }

    /**
     * 获取月经配置
     *
     * @return menstruation
     */
    public String getMenstruation() {
        return menstruation;
    }

    /**
     * 设置月经配置
     *
     * @param menstruation menstruation
     */
    public void setMenstruation(String menstruation) {
        this.menstruation = menstruation;
    }
}
