/*
 * Holds one analytics record and turns it into JSON for Susliks: fastjson writes each field under
 * the snake_case name in its @JSONField annotation, and toSusliksLogText returns that JSON. String
 * fields start as "" and numbers as 0, and those are the values StatAgent checks when it decides
 * whether to fill in a default. Any value set here before posting is therefore kept, except
 * location, which StatAgent always overwrites. Every String setter passes its argument through
 * TextUtil.filterNull, while the numeric, map and event-info setters store what they are given.
 */
package com.valrabex.account.analysis.statistics.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.util.TextUtil;
import com.valrabex.susliks.core.ISusliksLogObject;

import java.util.HashMap;

public class StatData implements IKeepSource, ISusliksLogObject {

    /**
     * These are the values for event_type. StatAgent sends click and basic through the realtime
     * path, and every other value, including ones not listed here, through Susliks.post.
     */
    public static final String EVENT_TYPE_MONITOR = "monitor";
    public static final String EVENT_TYPE_BASIC = "basic";
    public static final String EVENT_TYPE_CLICK = "click";
    public static final String EVENT_TYPE_VIEW = "view";
    public static final String EVENT_TYPE_PV = "pv";
    public static final String EVENT_TYPE_QUIT = "quit";
    public static final String EVENT_TYPE_UMENG = "com/valrabex/account/umeng";


    /**
     * session_id is filled from one agent, while appsession_id is filled from the static value
     * that all agents share.
     */
    @JSONField(name = "session_id")
    private String sessionId = "";

    @JSONField(name = "appsession_id")
    private String appSessionId = "";

    @JSONField(name = "utm")
    private String utm = "";

    @JSONField(name = "sq_ad_source")
    private String sqAdSource = "";

    /**
     * StatAgent never fills this field, nor tb_user_id, ad_channel, gender, union_id or ab_v; they
     * carry data only when the caller sets them on a StatData passed to post(StatData).
     */
    @JSONField(name = "user_id")
    private long userId;

    @JSONField(name = "tb_user_id")
    private String tbUserId = "";

    @JSONField(name = "ad_channel")
    private String adChannel = "";

    @JSONField(name = "gender")
    private int gender;

    @JSONField(name = "device_id")
    private String deviceId = "";

    @JSONField(name = "device_brand")
    private String deviceBrand = "";

    @JSONField(name = "device_model")
    private String deviceModel = "";

    @JSONField(name = "union_id")
    private String unionId = "";

    /**
     * 0 means unset, and StatAgent then writes 18.
     */
    @JSONField(name = "client_id")
    private int clientId;

    @JSONField(name = "client_channel")
    private String clientChannel = "";

    @JSONField(name = "app_v")
    private String appV = "";

    @JSONField(name = "os_v")
    private String osV = "";

    @JSONField(name = "net")
    private String net = "";

    @JSONField(name = "aid_idfa")
    private String aidIdfa = "";

    @JSONField(name = "imei")
    private String imei = "";

    @JSONField(name = "imei2")
    private String imei2 = "";

    @JSONField(name = "imsi")
    private String imsi = "";

    /**
     * Has no default, so it stays null unless set, and fastjson leaves null fields out of its
     * output by default.
     */
    @JSONField(name = "ab_v")
    private HashMap<String, String> abTestV;

    /**
     * StatAgent always overwrites lng and lat with its static location, so values set here are
     * replaced.
     */
    @JSONField(name = "lng")
    private double lng;

    @JSONField(name = "lat")
    private double lat;

    /**
     * Milliseconds since the epoch; 0 means unset, and StatAgent then stamps the current time.
     */
    @JSONField(name = "event_time")
    private long eventTime;

    @JSONField(name = "event_name")
    private String eventName = "";

    @JSONField(name = "event_type")
    private String eventType = "";

    /**
     * When this is empty, StatAgent builds an id from name, page, module, position and description
     * joined by '#'.
     */
    @JSONField(name = "event_id")
    private String eventId = "";

    @JSONField(name = "trace_id")
    private String traceId = "";

    /**
     * Defaults to "android", which is not empty, so StatAgent's own platform value is written only
     * if the caller has set this field empty first.
     */
    @JSONField(name = "platform")
    private String platform = "android";

    /**
     * Null unless set; StatAgent creates it only when base info, object info or extend holds data.
     */
    @JSONField(name = "event_info")
    private StatEventInfo eventInfo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        // Because the filtering happens here, the emptiness checks in StatAgent see the filtered
        // value rather than the raw argument.
        this.sessionId = TextUtil.filterNull(sessionId);
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = TextUtil.filterNull(appSessionId);
    }

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = TextUtil.filterNull(utm);
    }

    public String getSqAdSource() {
        return sqAdSource;
    }

    public void setSqAdSource(String sqAdSource) {
        this.sqAdSource = TextUtil.filterNull(sqAdSource);
    }

    public String getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(String tbUserId) {
        this.tbUserId = TextUtil.filterNull(tbUserId);
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = TextUtil.filterNull(adChannel);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = TextUtil.filterNull(deviceId);
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = TextUtil.filterNull(deviceBrand);
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = TextUtil.filterNull(deviceModel);
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = TextUtil.filterNull(unionId);
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = TextUtil.filterNull(clientChannel);
    }

    public String getAppV() {
        return appV;
    }

    public void setAppV(String appV) {
        this.appV = TextUtil.filterNull(appV);
    }

    public String getOsV() {
        return osV;
    }

    public void setOsV(String osV) {
        this.osV = TextUtil.filterNull(osV);
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = TextUtil.filterNull(net);
    }

    public String getAidIdfa() {
        return aidIdfa;
    }

    public void setAidIdfa(String aidIdfa) {
        this.aidIdfa = TextUtil.filterNull(aidIdfa);
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = TextUtil.filterNull(imei);
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = TextUtil.filterNull(imei2);
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = TextUtil.filterNull(imsi);
    }

    public HashMap<String, String> getAbTestV() {
        return abTestV;
    }

    public void setAbTestV(HashMap<String, String> abTestV) {
        this.abTestV = abTestV;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = TextUtil.filterNull(eventName);
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = TextUtil.filterNull(eventType);
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = TextUtil.filterNull(eventId);
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = TextUtil.filterNull(traceId);
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = TextUtil.filterNull(platform);
    }

    public StatEventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(StatEventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    /**
     * Serializes the whole record with fastjson; any exception yields an empty string instead of
     * propagating.
     */
    @Override
    public String toSusliksLogText() {
        try{
            return JSON.toJSONString(this);
        }catch (Exception e){
            return "";
        }

    }
}
