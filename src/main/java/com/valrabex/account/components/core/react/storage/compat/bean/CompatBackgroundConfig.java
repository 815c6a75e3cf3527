package com.valrabex.account.components.core.react.storage.compat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * <p>Title: CompatBackgroundConfig</p>
 * <p>Description: 兼容实体（原RN版本的背景配置）</p>
 */
public class CompatBackgroundConfig implements IKeepSource {

    /**
     * These JSON names must match the keys the earlier React Native build stored; any mismatch
     * leaves the field at its default instead of failing.
     */
    @JSONField(name = "backgroundId")
    private String backgroundId;

    /**
     * A missing key parses as false, so absent data reads as no permission.
     */
    @JSONField(name = "hasPermission")
    private boolean hasPermission;

    @JSONField(name = "currentBackground")
    private String currentBackground;

    /**
     * 获取背景id
     *
     * @return id
     */
    public String getBackgroundId() {
        return backgroundId;
    }

    /**
     * 设置背景id
     *
     * @param backgroundId id
     */
    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    /**
     * 获取是否有权限
     *
     * @return true 有
     */
    public boolean isHasPermission() {
        return hasPermission;
    }

    /**
     * 设置是否有权限
     *
     * @param hasPermission true 有
     */
    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    /**
     * 获取背景
     *
     * @return 背景
     */
    public String getCurrentBackground() {
        return currentBackground;
    }

    /**
     * 设置背景
     *
     * @param currentBackground 背景
     */
    public void setCurrentBackground(String currentBackground) {
        this.currentBackground = currentBackground;
    }
}
