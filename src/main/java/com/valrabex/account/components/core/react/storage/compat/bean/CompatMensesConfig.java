package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: CompatMensesConfig</p>
 * <p>Description: 兼容实体（原RN版本的月经配置）</p>
 */
public class CompatMensesConfig implements IKeepSource {

    /**
     * Both values are counts of days and default to 0 when the key is absent, so a 0 may mean "not
     * set" rather than a real length.
     */
    @JSONField(name = "avgMenstrualPeriod")
    private int avgMenstrualPeriod;

    @JSONField(name = "avgMenstrualCycle")
    private int avgMenstrualCycle;

    /**
     * 获取 月经期天数
     *
     * @return 天数
     */
    public int getAvgMenstrualPeriod() {
        return avgMenstrualPeriod;
    }

    /**
     * 设置 月经期天数
     *
     * @param avgMenstrualPeriod 天数
     */
    public void setAvgMenstrualPeriod(int avgMenstrualPeriod) {
        this.avgMenstrualPeriod = avgMenstrualPeriod;
    }

    /**
     * 获取 周期平均天数
     *
     * @return 天数
     */
    public int getAvgMenstrualCycle() {
        return avgMenstrualCycle;
    }

    /**
     * 设置 周期平均天数
     *
     * @param avgMenstrualCycle 天数
     */
    public void setAvgMenstrualCycle(int avgMenstrualCycle) {
        this.avgMenstrualCycle = avgMenstrualCycle;
    }
}
