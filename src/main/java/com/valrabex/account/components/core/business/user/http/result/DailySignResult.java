/*
 * Response body for the daily sign request; fastjson fills dailySign from the sign_info key.
 * toString prints the nested DailySign through its own toString, or prints null when that key was
 * missing.
 */
package com.valrabex.account.components.core.business.user.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.business.user.domain.DailySign;

/**
 * description: 每日签到返回结果。
 *
 */
public class DailySignResult implements IKeepSource {

    /**
     * 签到信息.
     */
    @JSONField(name = "sign_info")
    private DailySign dailySign;

    public DailySign getDailySign() {
        return dailySign;
    }

    public void setDailySign(DailySign dailySign) {
        this.dailySign = dailySign;
    }

    @Override
    public String toString() {
        return "DailySignResult{" +
                "dailySign=" + dailySign +
                '}';
    }
}
