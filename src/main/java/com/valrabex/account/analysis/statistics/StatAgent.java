/*
 * Builds and sends analytics events: an agent comes from one of the static factories, is set up
 * with chained setters, and post() turns it into a StatData record that is handed to Susliks.
 * Posting fills the record in a fixed order: device, then app, then user, then event fields. Each
 * step writes a field only when the record still holds an empty string or zero, so values already
 * set on a StatData passed to post(StatData) win over the agent's own. Location, app session id,
 * utm and ad source are static and shared by every agent, and they reach only events posted after
 * they are set. Click and basic events go through Susliks.postRealtime, and every other type goes
 * through Susliks.post.
 */
package com.valrabex.account.analysis.statistics;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ex.sdk.java.utils.collection.MapUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.MainApplication;
import com.valrabex.account.analysis.statistics.bean.StatData;
import com.valrabex.account.analysis.statistics.bean.StatEventInfo;
import com.valrabex.account.analysis.statistics.bean.StatEventInfo.BaseInfo;
import com.valrabex.account.constants.AppInfoConstant;
import com.valrabex.account.constants.DeviceConstant;
import com.valrabex.account.util.ChannelUtil;
import com.valrabex.susliks.core.Susliks;

import java.util.HashMap;
import java.util.Map;

public class StatAgent {

    /**
     * Shared location written by setLngLat and copied onto every posted record; both stay 0 until
     * set.
     */
    private static double sLat = 0; // 纬度
    private static double sLng = 0; // 经度
    /**
     * These values are shared by all agents and used by setEventInfo as fallbacks; they are null
     * until their setters run.
     */
    private static String sAppSessionId;
    private static String sUtm;
    private static String sAdSource;

    /**
     * Per-agent session id, separate from the static app session id above.
     */
    private String sessionId;
    private String eventName;
    private String eventType;
    private String eventDesc;
    /**
     * -1 means no position. generateEventId turns 0 or more into a 1-based number and any negative
     * value into the literal "pos".
     */
    private int eventPos = -1;
    private String traceId;
    private String platform = "android";
    private BaseInfo baseInfo;
    /**
     * Both maps are created lazily by the put...Attr methods and later handed to StatEventInfo as
     * they are, without copying.
     */
    private HashMap<String, Object> objInfo;
    private HashMap<String, Object> extend;

    private StatAgent(String eventType, String eventName, String traceId) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.traceId = traceId;
    }

    /**
     * Starts with an empty event type rather than null, which matches neither realtime type in
     * isRealTimeEventType.
     */
    private StatAgent() {
        this("", null, null);
    }

    private StatAgent(String eventType) {
        this(eventType, null, null);
    }

    public static StatAgent newStatAgent() {
        return new StatAgent();
    }

    public static StatAgent newBasic() {
        return new StatAgent(StatData.EVENT_TYPE_BASIC);
    }

    public static StatAgent newUmeng() {
        return new StatAgent(StatData.EVENT_TYPE_UMENG);
    }

    public static StatAgent newMonitor() {
        return new StatAgent(StatData.EVENT_TYPE_MONITOR);
    }

    public static StatAgent newView() {
        return newView(null);
    }

    public static StatAgent newView(String eventName) {
        return new StatAgent(StatData.EVENT_TYPE_VIEW, eventName, null);
    }

    public static StatAgent newView(String eventName, String traceId) {
        return new StatAgent(StatData.EVENT_TYPE_VIEW, eventName, traceId);
    }

    public static StatAgent newClick() {
        return newClick(null);
    }

    public static StatAgent newClick(String eventName) {
        return new StatAgent(StatData.EVENT_TYPE_CLICK, eventName, null);
    }

    public static StatAgent newClick(String eventName, String traceId) {
        return new StatAgent(StatData.EVENT_TYPE_CLICK, eventName, traceId);
    }

    public static StatAgent newPv() {
        return new StatAgent(StatData.EVENT_TYPE_PV);
    }

    public static StatAgent newQuit() {
        return new StatAgent(StatData.EVENT_TYPE_QUIT);
    }

    /**
     * Also resets traceId to null, so setTraceId must be called after this, not before.
     */
    public StatAgent setEventName(String eventName) {
        return setEventName(eventName, null);
    }

    public StatAgent setEventName(String eventName, String traceId) {
        this.eventName = eventName;
        this.traceId = traceId;
        return this;
    }

    public StatAgent setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public StatAgent setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
        return this;
    }

    public StatAgent setEventPosition(int eventPosition) {
        this.eventPos = eventPosition;
        return this;
    }

    public StatAgent setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public StatAgent setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        return this;
    }

    /**
     * Creates the map on first use, then stores the pair through putMapAttr, which quietly drops
     * empty keys and null or empty-string values.
     */
    public StatAgent putObjInfoAttr(String key, Object value) {
        if (objInfo == null) {
            setObjInfo(new HashMap<String, Object>());
        }

        putMapAttr(objInfo, key, value);
        return this;
    }

    /**
     * The first map given is adopted by reference, so later putObjInfoAttr calls write into the
     * caller's map. Once a map exists, further maps are merged into it with putAll, and equal keys
     * are overwritten. A null argument while no map exists leaves objInfo null.
     */
    public StatAgent setObjInfo(HashMap<String, Object> objectInfo) {
        if (this.objInfo == null) {
            this.objInfo = objectInfo;
        } else {
            if (objectInfo != null) {
                this.objInfo.putAll(objectInfo);
            }
        }

        return this;
    }

    public StatAgent putExtendAttr(String key, Object value) {
        if (extend == null) {
            setExtend(new HashMap<String, Object>());
        }

        putMapAttr(extend, key, value);
        return this;
    }

    /**
     * Same adopt-then-merge rule as setObjInfo, applied to the extend map.
     */
    public StatAgent setExtend(HashMap<String, Object> extend) {
        if (this.extend == null) {
            this.extend = extend;
        } else {
            if (extend != null) {
                this.extend.putAll(extend);
            }
        }

        return this;
    }

    public StatAgent setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public StatAgent setPlatform(String value) {
        this.platform = value;
        return this;
    }

    /**
     * Each call builds a fresh StatData, so one agent can be posted more than once; its maps and
     * baseInfo are shared by every record it produces.
     */
    public void post() {
        StatData statData = new StatData();
        postEventData(statData);
    }

    /**
     * Fields already filled in data are kept, and a null data is ignored.
     */
    public void post(StatData data) {
        postEventData(data);
    }

    /**
     * Routing must follow setEventInfo, because the event type it tests may only be filled there.
     */
    private void postEventData(StatData statData) {
        if (statData == null) {
            return;
        }

        // 设备信息
        setDeviceInfoField(statData);

        // 客户端信息
        setAppInfoField(statData);

        // 用户信息
        setUserInfoField(statData);

        // 事件信息
        setEventInfo(statData);

        // This tests the record's final event type, not the agent's, so a type already set on a
        // passed-in StatData decides the path.
        if (isRealTimeEventType(statData.getEventType())) {
            Susliks.postRealtime(statData);
        } else {
            Susliks.post(statData);
        }
    }

    private boolean isRealTimeEventType(String eventType) {
        return StatData.EVENT_TYPE_CLICK.equals(eventType) || StatData.EVENT_TYPE_BASIC.equals(eventType);
    }

    private void printEventLog(StatData statData) {
        String json = statData == null ? "null" : JSON.toJSONString(statData, SerializerFeature.SortField, SerializerFeature.PrettyFormat);
        String tag = simpleTag() + " json";

        Log.d(tag, "===================================================");
        Log.d(tag, json);
    }

    /**
     * Forwards to Susliks.postCache and needs no agent instance.
     */
    public static void postCache() {
        Susliks.postCache();
    }

    /**
     * Longitude comes first in the arguments; every record posted afterwards carries these values.
     */
    public static void setLngLat(double lng, double lat) {
        StatAgent.sLng = lng;
        StatAgent.sLat = lat;

    }

    public static double getLng() {
        return sLng;
    }

    public static double getLat() {
        return sLat;
    }

    public static void setAppSessionId(String sessionId) {
        sAppSessionId = sessionId;
    }

    public static String getAppSessionId() {
        return sAppSessionId;
    }

    public static void setUtm(String utm) {
        sUtm = utm;
    }

    public static String getUtm() {
        return sUtm;
    }

    public static String getAdSource() {
        return sAdSource;
    }

    public static void setAdSource(String adSource) {
        sAdSource = adSource;
    }

    /**
     * Each device field is filled from DeviceConstant only when it is empty, so values set by the
     * caller are kept.
     */
    private static void setDeviceInfoField(StatData statData) {
        if (statData == null) {
            return;
        }
        if (TextUtil.isEmpty(statData.getDeviceId())) {
            statData.setDeviceId(DeviceConstant.DEVICE_ID);
        }
        if (TextUtil.isEmpty(statData.getDeviceBrand())) {
            statData.setDeviceBrand(DeviceConstant.BRAND);
        }
        if (TextUtil.isEmpty(statData.getDeviceModel())) {
            statData.setDeviceModel(DeviceConstant.MODEL);
        }
        if (TextUtil.isEmpty(statData.getOsV())) {
            statData.setOsV(DeviceConstant.OS_VERSION);
        }
        if (TextUtil.isEmpty(statData.getNet())) {
            statData.setNet(DeviceConstant.NETWORK_TYPE);
        }
        if (TextUtil.isEmpty(statData.getAidIdfa())) {
            statData.setAidIdfa(DeviceConstant.ANDROID_ID);
        }
        if (TextUtil.isEmpty(statData.getImei())) {
            statData.setImei(DeviceConstant.IMEI);
        }
        if (TextUtil.isEmpty(statData.getImei2())) {
            statData.setImei2(DeviceConstant.IMEI2);
        }
        if (TextUtil.isEmpty(statData.getImsi())) {
            statData.setImsi(DeviceConstant.IMSI);
        }

        // Unlike the fields above, location is always overwritten with the shared static values,
        // so a lng or lat set on a passed StatData does not survive.
        statData.setLng(sLng);
        statData.setLat(sLat);
    }

    private static void setAppInfoField(StatData statData) {
        if (statData == null) {
            return;
        }

        // A clientId of 0 counts as unset and is replaced with 18.
        if(statData.getClientId() == 0) {
            statData.setClientId(18);
        }

        if(TextUtil.isEmpty(statData.getClientChannel())){
            // When no channel is set, it is looked up through ChannelUtil using the application
            // context.
            statData.setClientChannel(ChannelUtil.getChannelName(MainApplication.getContext()));
        }

        if (TextUtil.isEmpty(statData.getAppV())) {
            statData.setAppV(AppInfoConstant.VERSION_NAME);
        }

    }

    private static void setUserInfoField(StatData statData) {
        if (statData == null) {
            return;
        }
    }

    private void setEventInfo(StatData statData) {
        if (statData == null) {
            return;
        }

        // The session id comes from this agent. The next three come from the static fields, so
        // every agent posting at the same moment writes the same values.
        if (TextUtil.isEmpty(statData.getSessionId())) {
            statData.setSessionId(sessionId);
        }
        if (TextUtil.isEmpty(statData.getAppSessionId())) {
            statData.setAppSessionId(sAppSessionId);
        }
        if (TextUtil.isEmpty(statData.getUtm())) {
            statData.setUtm(sUtm);
        }
        if (TextUtil.isEmpty(statData.getSqAdSource())) {
            statData.setSqAdSource(sAdSource);
        }

        if (TextUtil.isEmpty(statData.getEventName())) {
            statData.setEventName(eventName);
        }

        if (TextUtil.isEmpty(statData.getEventType())) {
            statData.setEventType(eventType);
        }

        // The id is generated only when missing, from this agent's name, base info, position and
        // description.
        if (TextUtil.isEmpty(statData.getEventId())) {
            statData.setEventId(generateEventId());
        }

        if (TextUtil.isEmpty(statData.getTraceId())) {
            statData.setTraceId(traceId);
        }

        if (TextUtil.isEmpty(statData.getPlatform())) {
            statData.setPlatform(platform);
        }

        // 0 is taken as unset and replaced with the current wall-clock time in milliseconds.
        if (statData.getEventTime() == 0) {
            statData.setEventTime(System.currentTimeMillis());
        }

        // A StatEventInfo is built only when the record has none and at least one part carries
        // data; otherwise event_info stays null rather than an empty object. Empty maps, and a
        // BaseInfo whose four page/module strings are all empty, are left out.
        if (statData.getEventInfo() == null) {
            boolean baseInfoValid = checkBaseInfoValid(baseInfo);
            boolean objInfoValid = !MapUtil.isEmpty(objInfo);
            boolean extendValid = !MapUtil.isEmpty(extend);
            StatEventInfo statEventInfo = null;

            if (baseInfoValid || objInfoValid || extendValid) {
                statEventInfo = new StatEventInfo();
                if (baseInfoValid) {
                    statEventInfo.setBaseInfo(baseInfo);
                }
                if (objInfoValid) {
                    statEventInfo.setObjectInfo(objInfo);
                }
                if (extendValid) {
                    statEventInfo.setExtend(extend);
                }
            }

            if (statEventInfo != null) {
                statData.setEventInfo(statEventInfo);
            }
        }
    }

    /**
     * Joins five parts with '#', putting a fixed placeholder in place of each missing part.
     * Example: eventName "buy", baseInfo with curPage "home" and no module, eventPos 0 and no desc
     * give "buy#home#cur_module#1#desc". With no baseInfo and eventPos -1 the result is
     * "buy#cur_page#cur_module#pos#desc".
     */
    private String generateEventId() {
        String eventNameForId = TextUtil.isEmpty(eventName) ? "event_name" : eventName;

        String curPageForId = "cur_page";
        String curModuleForId = "cur_module";
        if (baseInfo != null) {
            curPageForId = TextUtil.isEmpty(baseInfo.getCurPage()) ? "cur_page" : baseInfo.getCurPage();
            curModuleForId = TextUtil.isEmpty(baseInfo.getCurModule()) ? "cur_module" : baseInfo.getCurModule();
        }

        String eventPosForId = eventPos >= 0 ? String.valueOf(eventPos + 1) : "pos";
        String eventDescForId = TextUtil.isEmpty(eventDesc) ? "desc" : eventDesc;
        return String.format("%s#%s#%s#%s#%s", eventNameForId, curPageForId, curModuleForId, eventPosForId, eventDescForId);
    }

    /**
     * Returns true when any one of the four page/module strings is non-empty.
     */
    private static boolean checkBaseInfoValid(BaseInfo baseInfo) {
        if (baseInfo == null) {
            return false;
        }

        if (!TextUtil.isEmpty(baseInfo.getCurPage())
                || !TextUtil.isEmpty(baseInfo.getCurModule())
                || !TextUtil.isEmpty(baseInfo.getFromPage())
                || !TextUtil.isEmpty(baseInfo.getFromModule())) {
            return true;
        }

        return false;
    }

    private static void putMapAttr(Map<String, Object> map, String key, Object value) {
        if (map == null || TextUtil.isEmpty(key) || value == null) {
            return;
        }

        // An empty CharSequence is dropped just like null, so it never reaches the payload.
        if (value instanceof CharSequence) {
            if (TextUtil.isEmpty((CharSequence) value)) {
                return;
            }
        }

        map.put(key, value);
    }

    private String simpleTag() {
        return getClass().getSimpleName();
    }
}
