/*
 * Plain bean for one push message. fastjson fills it through the setters, and the three sound
 * checks turn soundType into booleans. Those checks are marked serialize=false, so writing a
 * message back to JSON adds no derived keys. Numbers and the boolean fall back to 0 and false when
 * the JSON omits them.
 */
package com.valrabex.account.push.results;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.io.Serializable;

/**
 * A push message as the server sends it (the JSON under "key_message", or a vendor message's content), parsed
 * with fastjson. The vendor's own message object rides along in originalMessage, out of JSON and of
 * serialization.
 */
public class BasePushMessage<T> implements Serializable, IKeepSource {

    /**
     * Fixed at 1 so the serialized form does not depend on a computed id; changing it makes
     * previously serialized messages unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 声音类型：1 系统声音，2 自定义声音 sound_push，3 自定义声音 sound_push_v3，其他无声音 */
    private static final int SOUND_TYPE_SYSTEM = 1;
    private static final int SOUND_TYPE_CUSTOM = 2;
    private static final int SOUND_TYPE_CUSTOM_V3 = 3;

    private String title;
    private String description;
    private String content;
    private String imageUrl;
    private String url;
    private String schema;
    private String pushChannel;
    private String planId;
    private String messageId;
    private String extend;
    /**
     * This is 0 when the JSON has no such key, so none of the three sound checks holds.
     */
    private int soundType;
    private long timestamp;
    private long tranMsgExpireTimestamp;
    private boolean pushTransmission;

    /**
     * Typed by T so each vendor path can attach its own message class; there is no getter for it
     * in this class.
     */
    private transient T originalMessage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    /** 推送渠道，"local" 为本地消息 */
    public String getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** 推送链接，带 utm 参数 */
    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    /** 发送时间（毫秒） */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** 透传消息有效时长（毫秒） */
    public long getTranMsgExpireTimestamp() {
        return tranMsgExpireTimestamp;
    }

    public void setTranMsgExpireTimestamp(long tranMsgExpireTimestamp) {
        this.tranMsgExpireTimestamp = tranMsgExpireTimestamp;
    }

    public boolean isPushTransmission() {
        return pushTransmission;
    }

    public void setPushTransmission(boolean pushTransmission) {
        this.pushTransmission = pushTransmission;
    }

    /**
     * Excluded only from output, and fastjson finds no matching setter, so parsing does not touch
     * it either.
     */
    @JSONField(serialize = false)
    public boolean isSystemVoice() {
        return soundType == SOUND_TYPE_SYSTEM;
    }

    @JSONField(serialize = false)
    public boolean isCustomVoice() {
        return soundType == SOUND_TYPE_CUSTOM;
    }

    @JSONField(serialize = false)
    public boolean isCustiomVoiceType3() {
        return soundType == SOUND_TYPE_CUSTOM_V3;
    }

    /**
     * deserialize=false stops fastjson from calling this setter while parsing, so an
     * originalMessage key in the JSON is ignored and only direct calls set the field.
     */
    @JSONField(deserialize = false)
    public void setOriginalMessage(T originalMessage) {
        this.originalMessage = originalMessage;
    }
}
