/*
 * Fastjson maps the server keys to six fields that start empty or false. The three derived checks
 * are marked serialize = false, so they are left out of the written JSON. Login state rests only
 * on the token.
 */
package com.valrabex.account.components.core.domain.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.text.TextUtil;

/**
 * The signed-in user. A blank User (no token) stands for the logged-out state.
 */
public class User implements IKeepSource {

    @JSONField(name = "user_id")
    private String userId = "";
    @JSONField(name = "token")
    private String token = "";
    @JSONField(name = "nick_name")
    private String nickName = "";
    @JSONField(name = "avatar")
    private String avatar = "";
    /**
     * "1" man, "2" woman.
     */
    @JSONField(name = "gender")
    private String gender = "";
    @JSONField(name = "is_first_login")
    private boolean isFirstLogin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    @JSONField(serialize = false)
    public boolean isLogin() {
        // An empty token means logged out; e.g. token "" gives false and "abc" gives true.
        return !TextUtil.isEmpty(token);
    }

    @JSONField(serialize = false)
    public boolean isGenderMan() {
        // Compares with the constant first, so a null gender gives false instead of throwing. Any
        // value other than "1" or "2" is neither man nor woman.
        return "1".equals(gender);
    }

    @JSONField(serialize = false)
    public boolean isGenderWoman() {
        return "2".equals(gender);
    }
}
