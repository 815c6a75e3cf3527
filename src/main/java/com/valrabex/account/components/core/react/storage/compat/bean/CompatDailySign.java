package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: CompatDailySign</p>
 * <p>Description: 原RN版本的每日记录实体（兼容数据仓库）</p>
 */
public class CompatDailySign implements IKeepSource {

    /**
     * A missing "time" key leaves 0, which cannot be told apart from a stored 0.
     */
    @JSONField(name = "time")
    private long time;

    /**
     * Kept as a String, so callers parse it themselves before any arithmetic.
     */
    @JSONField(name = "days")
    private String days;

    /**
     * Stored keys are snake_case while the fields are camelCase. Only these annotation names tie
     * them together, so fields may be renamed but the names must not change.
     */
    @JSONField(name = "note_msg")
    private String noteMsg;

    @JSONField(name = "note_img")
    private String noteImg;

    @JSONField(name = "star_name")
    private String starName;

    /**
     * 时间
     *
     * @return time
     */
    public long getTime() {
        return time;
    }

    /**
     * 时间
     *
     * @param time time
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 日子
     *
     * @return days
     */
    public String getDays() {
        return days;
    }

    /**
     * 日子
     *
     * @param days days
     */
    public void setDays(String days) {
        this.days = days;
    }

    /**
     * 记录文字
     *
     * @return note_msg
     */
    public String getNoteMsg() {
        return noteMsg;
    }

    /**
     * 记录文字
     *
     * @param noteMsg note_msg
     */
    public void setNoteMsg(String noteMsg) {
        this.noteMsg = noteMsg;
    }

    /**
     * 记录图片
     *
     * @return note_img
     */
    public String getNoteImg() {
        return noteImg;
    }

    /**
     * 记录图片
     *
     * @param noteImg note_img
     */
    public void setNoteImg(String noteImg) {
        this.noteImg = noteImg;
    }

    /**
     * 明星的标识
     *
     * @return star_name
     */
    public String getStarName() {
        return starName;
    }

    /**
     * 明星的标识
     *
     * @param starName star_name
     */
    public void setStarName(String starName) {
        this.starName = starName;
    }
}
