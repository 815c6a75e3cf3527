/*
 * Builds one analytics event and posts it. Static factories fix the event type, and some also fix
 * the name and trace id. Chained setters then collect the name, position, description, base info
 * and two attribute maps. post fills a StatData with device, app and event fields and hands it to
 * Susliks. Fields already non-empty on a passed StatData are kept, apart from the coordinates. The
 * static session, utm, ad-source and coordinate values are shared by every agent and are read when
 * post runs, not when the agent is created.
 */
package com.valrabex.account.components.core.analysis.statistics;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ex.sdk.java.utils.collection.MapUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.analysis.statistics.bean.StatData;
import com.valrabex.account.components.core.analysis.statistics.bean.StatEventInfo;
import com.valrabex.account.components.core.constants.AppInfoConstant;
import com.valrabex.account.components.core.constants.DeviceConstant;
import com.valrabex.account.components.core.manager.deviceid.DeviceIdManager;
import com.valrabex.susliks.core.Susliks;

import java.util.HashMap;
import java.util.Map;

public class StatAgent {

    private StatEventInfo.BaseInfo baseInfo;
    private HashMap<String, Object> objInfo;
    private HashMap<String, Object> extend;
    private String eventName;
    private String eventType;
    private String eventDesc;
    private String traceId;
    /**
     * A negative value means no position. generateEventId writes "pos" in that case, and otherwise
     * writes the position plus one: for example, 0 becomes "1".
     */
    private int eventPos = -1;
    /**
     * Used only when the StatData has no platform of its own.
     */
    private String platform = "android";

    private String sessionId;

    /**
     * These static values are shared across all agents and threads. The value at post time is what
     * gets sent, so setting them after an agent is built still affects it.
     */
    private static String sAppSessionId;
    private static String sUtm;
    private static String sAdSource;
    private static double sLng;
    private static double sLat;

    private StatAgent(String eventName, String eventType, String traceId) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.traceId = traceId;
    }

    /**
     * The default event type is the empty string. An event posted without setEventType therefore
     * has an empty type and takes the non-realtime Susliks.post path.
     */
    private StatAgent() {
        this(null, "", null);
    }

    private StatAgent(String eventType) {
        this(null, eventType, null);
    }

    public static StatAgent newStatAgent() {
        return new StatAgent();
    }

    public static StatAgent newBasic() {
        return new StatAgent("basic");
    }

    public static StatAgent newPush() {
        return new StatAgent("push");
    }

    public static StatAgent newUmeng() {
        return new StatAgent("com/valrabex/account/umeng");
    }

    public static StatAgent newMonitor() {
        return new StatAgent("monitor");
    }

    public static StatAgent newView() {
        return newView(null);
    }

    public static StatAgent newView(String eventName) {
        return new StatAgent(eventName, "view", null);
    }

    public static StatAgent newView(String eventName, String traceId) {
        return new StatAgent(eventName, "view", traceId);
    }

    public static StatAgent newClick() {
        return newClick(null);
    }

    public static StatAgent newClick(String eventName) {
        return newClick(eventName, null);
    }

    public static StatAgent newClick(String eventName, String traceId) {
        return new StatAgent(eventName, "click", traceId);
    }

    public static StatAgent newPv() {
        return new StatAgent("pv");
    }

    public static StatAgent newQuit() {
        return new StatAgent("quit");
    }

    /**
     * This overload passes null as the trace id, so it clears any trace id set earlier by a
     * factory or by setTraceId.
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

    public StatAgent setEventPosition(int position) {
        this.eventPos = position;
        return this;
    }

    public StatAgent setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public StatAgent setBaseInfo(StatEventInfo.BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        return this;
    }

    /**
     * Creates the map on first use. putMapAttr silently drops an empty key, a null value or an
     * empty CharSequence.
     */
    public StatAgent putObjInfoAttr(String key, Object value) {
        if (objInfo == null) {
            setObjInfo(new HashMap<>());
        }
        putMapAttr(objInfo, key, value);
        return this;
    }

    /**
     * The first call adopts the caller's map by reference, so later puts also change that map.
     * Later calls merge into the held map, and equal keys take the new values. A null argument
     * adds nothing.
     */
    public StatAgent setObjInfo(HashMap<String, Object> objInfo) {
        if (this.objInfo == null) {
            this.objInfo = objInfo;
        } else if (objInfo != null) {
            this.objInfo.putAll(objInfo);
        }
        return this;
    }

    public StatAgent putExtendAttr(String key, Object value) {
        if (extend == null) {
            setExtend(new HashMap<>());
        }
        putMapAttr(extend, key, value);
        return this;
    }

    public StatAgent setExtend(HashMap<String, Object> extend) {
        if (this.extend == null) {
            this.extend = extend;
        } else if (extend != null) {
            this.extend.putAll(extend);
        }
        return this;
    }

    public StatAgent setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public StatAgent setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Every field of a fresh StatData is empty, so all of them come from this agent and the static
     * state.
     */
    public void post() {
        postEventData(new StatData());
    }

    /**
     * Fields the caller has already set on statData take priority over this agent's values. A null
     * statData is ignored.
     */
    public void post(StatData statData) {
        postEventData(statData);
    }

    /**
     * The realtime check has to run after setEventInfo, because that step may fill the event type
     * from this agent.
     */
    private void postEventData(StatData statData) {
        if (statData == null) {
            return;
        }
        setDeviceInfoField(statData);
        setAppInfoField(statData);
        setUserInfoField(statData);
        setEventInfo(statData);
        if (isRealTimeEventType(statData.getEventType())) {
            Susliks.postRealtime(statData);
        } else {
            Susliks.post(statData);
        }
    }

    /**
     * Only "click" and "basic" go out through postRealtime. All other types, including the empty
     * default, go through Susliks.post.
     */
    private boolean isRealTimeEventType(String eventType) {
        return "click".equals(eventType) || "basic".equals(eventType);
    }

    /**
     * Serialises the event with sorted fields and pretty formatting. It logs a separator line and
     * then the JSON under the tag "StatAgent json".
     */
    private void printEventLog(StatData statData) {
        String statLog;
        if (statData == null) {
            statLog = "null";
        } else {
            statLog = JSON.toJSONString(statData, SerializerFeature.SortField, SerializerFeature.PrettyFormat);
        }

        String logTag = simpleTag() + " json";
        Log.d(logTag, "===================================================");
        Log.d(logTag, statLog);
    }

    public static void postCache() {
        Susliks.postCache();
    }

    /**
     * Unlike the other shared values, the coordinates overwrite whatever the StatData already
     * holds on every post.
     */
    public static void setLngLat(double lng, double lat) {
        sLng = lng;
        sLat = lat;
    }

    public static double getLng() {
        return sLng;
    }

    public static double getLat() {
        return sLat;
    }

    public static void setAppSessionId(String pAppSessionId) {
        sAppSessionId = pAppSessionId;
    }

    public static String getAppSessionId() {
        return sAppSessionId;
    }

    public static void setUtm(String pUtm) {
        sUtm = pUtm;
    }

    public static String getUtm() {
        return sUtm;
    }

    public static String getAdSource() {
        return sAdSource;
    }

    public static void setAdSource(String sAdSource) {
        StatAgent.sAdSource = sAdSource;
    }

    private static void setDeviceInfoField(StatData statData) {
        if (statData == null) {
            return;
        }
        // Each device field is filled only when it is empty, so a caller-supplied value survives.
        if (TextUtil.isEmpty(statData.getDeviceId())) {
            statData.setDeviceId(DeviceIdManager.get().getDeviceId());
        }
        if (TextUtil.isEmpty(statData.getDeviceIdNew())) {
            // Both the new device id and the aid/idfa field fall back to the same ANDROID_ID
            // constant.
            statData.setDeviceIdNew(DeviceConstant.ANDROID_ID);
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
            statData.setImei(DeviceIdManager.get().getIMEI());
        }
        if (TextUtil.isEmpty(statData.getImei2())) {
            statData.setImei2(DeviceIdManager.get().getIMEI2());
        }
        if (TextUtil.isEmpty(statData.getImsi())) {
            statData.setImsi(DeviceIdManager.get().getIMSI());
        }

        statData.setLng(sLng);
        statData.setLat(sLat);
    }

    private static void setAppInfoField(StatData statData) {
        if (statData == null) {
            return;
        }
        // A client id of 0 is treated as unset and replaced with 18.
        if (statData.getClientId() == 0) {
            statData.setClientId(18);
        }
        if (TextUtil.isEmpty(statData.getClientChannel())) {
            statData.setClientChannel(AppInfoConstant.APP_APK_CHANNEL_NAME);
        }
        if (TextUtil.isEmpty(statData.getAppV())) {
            statData.setAppV(AppInfoConstant.APP_VERSION);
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
        // sessionId belongs to this agent, while the app session id, utm and ad source come from
        // the shared statics.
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

        // The id is built from this agent's fields, not from the StatData. For example, a StatData
        // with a preset name but an agent with no name gets an id starting with "event_name".
        if (TextUtil.isEmpty(statData.getEventId())) {
            statData.setEventId(generateEventId());
        }
        if (TextUtil.isEmpty(statData.getTraceId())) {
            statData.setTraceId(traceId);
        }
        if (TextUtil.isEmpty(statData.getPlatform())) {
            statData.setPlatform(platform);
        }
        // An event time of 0 counts as unset and becomes the current time in milliseconds.
        if (statData.getEventTime() == 0) {
            statData.setEventTime(System.currentTimeMillis());
        }

        // An event-info object is built only when the caller supplied none and at least one part
        // has content. Empty parts are left unset, and the maps are stored by reference rather
        // than copied.
        if (statData.getEventInfo() == null) {
            boolean isBaseInfoValid = checkBaseInfoValid(baseInfo);
            boolean isObjInfoValid = !MapUtil.isEmpty(objInfo);
            boolean isExtendValid = !MapUtil.isEmpty(extend);

            StatEventInfo eventInfo = null;
            if (isBaseInfoValid || isObjInfoValid || isExtendValid) {
                eventInfo = new StatEventInfo();
                if (isBaseInfoValid) {
                    eventInfo.setBaseInfo(baseInfo);
                }
                if (isObjInfoValid) {
                    eventInfo.setObjectInfo(objInfo);
                }
                if (isExtendValid) {
                    eventInfo.setExtend(extend);
                }
            }

            if (eventInfo != null) {
                statData.setEventInfo(eventInfo);
            }
        }
    }

    /**
     * Joins five fields with '#', using a placeholder for each missing one. For example, name
     * "share", page "home", an empty module, position 2 and no description give
     * "share#home#cur_module#3#desc".
     */
    private String generateEventId() {
        String eventName = TextUtil.isEmpty(this.eventName) ? "event_name" : this.eventName;
        String curPage;
        String curModule;
        if (baseInfo == null) {
            curPage = "cur_page";
            curModule = "cur_module";
        } else {
            curPage = TextUtil.isEmpty(baseInfo.getCurPage()) ? "cur_page" : baseInfo.getCurPage();
            curModule = TextUtil.isEmpty(baseInfo.getCurModule()) ? "cur_module" : baseInfo.getCurModule();
        }
        String eventPos = this.eventPos >= 0 ? String.valueOf(this.eventPos + 1) : "pos";
        String eventDesc = TextUtil.isEmpty(this.eventDesc) ? "desc" : this.eventDesc;
        return String.format("%s#%s#%s#%s#%s", eventName, curPage, curModule, eventPos, eventDesc);
    }

    /**
     * Base info counts as present when any one of the current page, current module, source page or
     * source module is non-empty.
     */
    private static boolean checkBaseInfoValid(StatEventInfo.BaseInfo baseInfo) {
        if (baseInfo == null) {
            return false;
        }

        boolean isBaseInfoValid = false;
        if (!TextUtil.isEmpty(baseInfo.getCurPage())) {
            isBaseInfoValid = true;
        } else if (!TextUtil.isEmpty(baseInfo.getCurModule())) {
            isBaseInfoValid = true;
        } else if (!TextUtil.isEmpty(baseInfo.getFromPage())) {
            isBaseInfoValid = true;
        } else if (!TextUtil.isEmpty(baseInfo.getFromModule())) {
            isBaseInfoValid = true;
        }

        return isBaseInfoValid;
    }

    /**
     * Rejects an empty key or a null value. Values that are not CharSequences, such as 0 or false,
     * are stored.
     */
    private static void putMapAttr(Map<String, Object> objInfo, String key, Object value) {
        if (objInfo == null) return;
        if (TextUtil.isEmpty(key) || value == null) return;
        if (value instanceof CharSequence) {
            // Empty strings are dropped, so they never reach the event as blank attributes.
            if (TextUtil.isEmpty((CharSequence) value)) return;
        }
        objInfo.put(key, value);
    }

    /**
     * Gives "StatAgent" as the log tag prefix.
     */
    private String simpleTag() {
        return getClass().getSimpleName();
    }
}
