/*
 * Holds the average cycle length and the average menses length in days, bound from JSON by
 * fastjson. isValid needs both to be above zero, the same test fillMensesStatusAttr2 in
 * NoteMensesStatus makes before computing anything.
 */
package com.valrabex.account.components.core.business.note.domain;

import com.alibaba.fastjson.annotation.JSONField;

public class NoteMensesConfig {
    /**
     * "avgCycleDays" : 33,
     * "avgMensesDays" : 9
     */

    @JSONField(name = "avgMensesDays")
    private int avgMensesDays;
    @JSONField(name = "avgCycleDays")
    private int avgCycleDays;

    public int getAvgMensesDays() {
        return avgMensesDays;
    }

    public void setAvgMensesDays(int avgMensesDays) {
        this.avgMensesDays = avgMensesDays;
    }

    public int getAvgCycleDays() {
        return avgCycleDays;
    }

    public void setAvgCycleDays(int avgCycleDays) {
        this.avgCycleDays = avgCycleDays;
    }

    public boolean isValid() {
        return getAvgMensesDays() > 0 && getAvgCycleDays() > 0;
    }
}
