/*
 * fastjson bean for a role as the earlier React Native version stored it, mapped field by field
 * through the JSONField keys. The nested CompatStarInfo is read from the starInfo object.
 */
package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: CompatRobot</p>
 * <p>Description: 兼容实体（原RN版本的角色）</p>
 */
public class CompatRobot implements IKeepSource {

    /**
     * Kept as a String exactly as stored, without parsing it.
     */
    @JSONField(name = "type")
    private String type;

    @JSONField(name = "nickname")
    private String nickname;

    @JSONField(name = "avatar")
    private String avatar;

    /**
     * The stored key is callme, so the field keeps that spelling to match it.
     */
    @JSONField(name = "callme")
    private String callme;

    /**
     * Stays null when the stored JSON has no starInfo object, so readers must check before use.
     */
    @JSONField(name = "starInfo")
    private CompatStarInfo starInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCallme() {
        return callme;
    }

    public void setCallme(String callme) {
        this.callme = callme;
    }

    public CompatStarInfo getStarInfo() {
        return starInfo;
    }

    public void setStarInfo(CompatStarInfo starInfo) {
        this.starInfo = starInfo;
    }

    /**
     * 角色的明星信息
     */
    public static class CompatStarInfo implements IKeepSource {

        /**
         * Kept as a String, even if the stored value looks numeric, so it compares as text.
         */
        @JSONField(name = "starId")
        private String starId;

        @JSONField(name = "name")
        private String name;

        /**
         * Gender text as stored; it is not mapped to any enum here.
         */
        @JSONField(name = "gender")
        private String gender;

        public String getStarId() {
            return starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
