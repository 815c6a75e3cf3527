/*
 * Typed root for the compatibility data kept from the React Native storage, mapped by fastjson
 * into user info, a category id string, and the bookkeeping, menstruation and background-config
 * sections. It uses the same five JSON keys as ReactCompatStringResult, which holds each entry as
 * a raw string instead of an object. Every accessor only stores or returns the reference; nothing
 * is validated or derived.
 */
package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: ReactCompatResult</p>
 * <p>Description: 兼容原RN本地存储的实体</p>
 */
public class ReactCompatResult implements IKeepSource {

    /**
     * Each section field stays null when its key is absent, so callers must check it before using
     * the nested getters.
     */
    @JSONField(name = "userInfo")
    private CompatUserInfo userInfo;

    /**
     * The only plain-string entry here, under the key it shares with the string-valued result.
     */
    @JSONField(name = "starCateId")
    private String starCateId;

    @JSONField(name = "bookkeeping")
    private CompatBookkeeping bookkeeping;

    @JSONField(name = "menstruation")
    private CompatMensesConfig menstruation;

    @JSONField(name = "config")
    private CompatBackgroundConfig config;

    /**
     * 获取原RN版本背景配置
     *
     * @return config
     */
    public CompatBackgroundConfig getConfig() {
        return config;
    }

    /**
     * 设置原RN版本背景配置
     *
     * @param config config
     */
    public void setConfig(CompatBackgroundConfig config) {
        this.config = config;
    }

    /**
     * 获取虚拟技能分类id
     *
     * @return id
     */
    public String getStarCateId() {
        return starCateId;
    }

    /**
     * 设置虚拟技能分类id
     *
     * @param starCateId id
     */
    public void setStarCateId(String starCateId) {
        this.starCateId = starCateId;
    }

    /**
     * 获取原RN用户
     *
     * @return 用户信息
     */
    public CompatUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 设置原RN用户
     *
     * @param userInfo 用户信息
     */
    public void setUserInfo(CompatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取原RN版本的记账配置
     *
     * @return bookkeeping
     */
    public CompatBookkeeping getBookkeeping() {
        return bookkeeping;
    }

    /**
     * 设置原RN版本的记账配置
     *
     * @param bookkeeping bookkeeping
     */
    public void setBookkeeping(CompatBookkeeping bookkeeping) {
        this.bookkeeping = bookkeeping;
    }

    /**
     * 获取原RN版本月经配置
     *
     * @return menstruation
     */
    public CompatMensesConfig getMenstruation() {
        return menstruation;
    }

    /**
     * 设置原RN版本月经配置
     *
     * @param menstruation menstruation
     */
    public void setMenstruation(CompatMensesConfig menstruation) {
        this.menstruation = menstruation;
    }
}
