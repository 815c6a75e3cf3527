/*
 * Fastjson-mapped background setting: the JSON key id fills actionId and config_value fills
 * backgroundUrl, so renaming a Java field leaves the wire names unchanged.
 */
package com.valrabex.account.components.core.business.user.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * Description: 背景配置.
 */
public class BackgroundConfig implements IKeepSource {

	@JSONField(name = "id")
	private String actionId;
	@JSONField(name = "config_value")
	private String backgroundUrl;

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
}
