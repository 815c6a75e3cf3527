/*
 * fastjson bean for the user as the earlier React Native version stored it, each field mapped from
 * the JSON key in its JSONField. The quote key is read into a CompatDailySign object.
 */
package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: CompatUserInfo</p>
 * <p>Description: 兼容实体（原RN版本的用户）</p>
 */
public class CompatUserInfo implements IKeepSource {

    /**
     * The stored login token, copied as plain text with no check or decoding here.
     */
    @JSONField(name = "token")
    private String token;

    /**
     * Kept as a String as stored, even where it looks numeric.
     */
    @JSONField(name = "userId")
    private String userId;

    @JSONField(name = "nickname")
    private String nickname;

    @JSONField(name = "avatar")
    private String avatar;

    @JSONField(name = "gender")
    private String gender;

    /**
     * The JSON key quote fills a field of type CompatDailySign; it stays null when the key is
     * missing.
     */
    @JSONField(name = "quote")
    private CompatDailySign quote;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public CompatDailySign getQuote() {
        return quote;
    }

    public void setQuote(CompatDailySign quote) {
        this.quote = quote;
    }
}
