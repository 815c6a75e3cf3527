/*
 * Keeps push bookkeeping in the "setting" preferences file through one lazily created shared
 * instance. It stores the push report results that succeeded as a JSON array kept in insertion
 * order. It also stores a per-day registration id for each push channel, so a caller can tell
 * whether today's id was already recorded, and reads a startup timestamp to decide whether more
 * than 30 seconds have passed. savePushChannelRegId and isSamePushChannelRegId must build the same
 * key, so both derive it from the current day and the channel type.
 */
package com.valrabex.account.push.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.results.PushReportResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 推送通用性质的sp保存
 */
public class PushCommonPrefs {
    
    /**
     * Shared instance. The context passed on the first getInstance call after creation or release
     * decides which preferences are used.
     */
    private static PushCommonPrefs mPrefs;
    
    private ExSharedPrefs mExSharedPrefs;
    
    private final String KEY_PUSH_CHANNEL_REG_ID         = "push_channel_reg_id";
    private final String KEY_PUSH_REPORT_SUCCESS_INFOS = "push_report_success_infos_json";
    private final String KEY_STARTUP_PUSH_TRANSMISSION   = "start_up_push_transmission";
    
    public static PushCommonPrefs getInstance(Context context) {
        if (mPrefs == null) {
            mPrefs = new PushCommonPrefs(context);
        }
        return mPrefs;
    }
    
    public static void releaseInstance() {
        // Dropping the reference makes the next getInstance build a new instance with that
        // caller's context.
        if (mPrefs != null) {
            mPrefs = null;
        }
    }
    
    private PushCommonPrefs(Context context) {
        mExSharedPrefs = new ExSharedPrefs(context, "setting");
    }
    
    public ExSharedPrefs getExSharedPrefs() {
        return mExSharedPrefs;
    }
    
    /**
     * 保存推送上报成功的渠道信息
     */
    public void savePushSuccessChannel(PushReportResult channel) {
        // A null result from a failed read is treated as an empty set below.
        LinkedHashSet<PushReportResult> channels = getPushReportInfos();
        if (channels == null) {
            channels = new LinkedHashSet<PushReportResult>();
        }
        // Removing before adding moves an entry equal to channel to the end and replaces it with
        // the new object, because a plain add of an existing element keeps its old position.
        // Equality comes from PushReportResult's equals and hashCode.
        if (channels.contains(channel)) {
            channels.remove(channel);
        }
        channels.add(channel);
        
        try {
            // Serializes a list copy so the stored JSON is an array. If serialization or the write
            // throws, the previously stored value stays in place.
            String json = JSON.toJSONString(new ArrayList<PushReportResult>(channels));
            mExSharedPrefs.putString(KEY_PUSH_REPORT_SUCCESS_INFOS, json);
        } catch (Exception e) {
            
        }
    }
    
    public LinkedHashSet<PushReportResult> getPushReportInfos() {
        // Any exception while reading or parsing makes this method return null rather than an
        // empty set.
        try {
            String json = mExSharedPrefs.getString(KEY_PUSH_REPORT_SUCCESS_INFOS, "");
            List<PushReportResult> datas = JSON.parseArray(json, PushReportResult.class);
            return new LinkedHashSet<>(datas);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 保存推送渠道的注册id信息，按天区分
     * <p>
     *
     * @param clientType push渠道类型
     * @param regId      客户端注册信息
     */
    public void savePushChannelRegId(String clientType, String regId) {
        // For clientType "huawei" the key is today's formatted date followed by
        // "_huawei_push_channel_reg_id", so each new day starts with no stored id.
        String key = String.format("%s_%s_%s", CalendarUtil.formatyyyyMMdd(System.currentTimeMillis()),
                clientType, KEY_PUSH_CHANNEL_REG_ID);
        mExSharedPrefs.putString(key, regId);
    }
    
    /**
     * 同一天，同一渠道是否上传推送渠道信息
     */
    public boolean isSamePushChannelRegId(String clientType, String regId) {
        // An empty regId never counts as already saved, even if an empty value is stored.
        if (TextUtil.isEmpty(regId)) {
            return false;
        }
        String key = String.format("%s_%s_%s", CalendarUtil.formatyyyyMMdd(System.currentTimeMillis()),
                clientType, KEY_PUSH_CHANNEL_REG_ID);
        String saveRegId = mExSharedPrefs.getString(key);
        return regId.equals(saveRegId);
    }
    
    /**
     * 启动app 是否接收到透传消息
     * <p>
     *
     * @return 距记录的启动时间超过30秒返回 true
     */
    public boolean isPushTransmissionMessage() {
        long time = mExSharedPrefs.getLong(KEY_STARTUP_PUSH_TRANSMISSION, 0);
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater than 30000 ms. A time stored 30000 ms ago gives false, and
        // one stored 30001 ms ago gives true. With nothing stored, the default 0 makes it true.
        boolean result = currentTime - time > 30 * 1000;
        return result;
    }
}
