/*
 * Fastjson maps the server's snake_case keys (auth_token, auth_key, auth_secret, bucket_name,
 * pic_name) onto five camelCase string fields. Any key the response lacks leaves its field null,
 * so check them before starting an upload.
 */
package com.valrabex.account.components.core.business.note.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * The upload grant for a remark picture: the temporary token and keys, the bucket and the object
 * name to store the picture under.
 */
public class NotePicTokenResult implements IKeepSource {

    /**
     * This token, authKey and authSecret form one temporary grant and are used together; a grant
     * missing any of them is incomplete.
     */
    @JSONField(name = "auth_token")
    private String authToken;
    @JSONField(name = "auth_key")
    private String authKey;
    @JSONField(name = "auth_secret")
    private String authSecret;
    @JSONField(name = "bucket_name")
    private String bucketName;
    /**
     * The object name to store the upload under inside bucketName; it comes from the server rather
     * than from the local file name.
     */
    @JSONField(name = "pic_name")
    private String picName;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    public void setAuthSecret(String authSecret) {
        this.authSecret = authSecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
