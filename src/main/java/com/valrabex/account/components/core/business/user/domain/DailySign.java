/*
 * Sign-in record that fastjson maps from the time, days, note_msg, note_img and star_name keys. It
 * exposes getters and setters for each value and a toString.
 */
package com.valrabex.account.components.core.business.user.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.text.TextUtil;

/**
 * Description: DailySign.
 */
public class DailySign implements IKeepSource {

	@JSONField(name = "time")
	private long time;
	/**
	 * days, noteMessage and starName start as empty strings, while noteImage has no initializer
	 * and stays null until it is set.
	 */
	@JSONField(name = "days")
	private String days = "";
	@JSONField(name = "note_msg")
	private String noteMessage = "";
	@JSONField(name = "note_img")
	private String noteImage;
	@JSONField(name = "star_name")
	private String starName = "";

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getNoteMessage() {
		return noteMessage;
	}

	public void setNoteMessage(String noteMessage) {
		// The setters for noteMessage, noteImage and starName pass the value through
		// TextUtil.filterNull, while setDays and setTime store their argument exactly as given.
		this.noteMessage = TextUtil.filterNull(noteMessage);
	}

	public String getNoteImage() {
		return noteImage;
	}

	public void setNoteImage(String noteImage) {
		this.noteImage = TextUtil.filterNull(noteImage);
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = TextUtil.filterNull(starName);
	}

	@Override
	public String toString() {
		return "DailySign{" +
				"time=" + time +
				", days='" + days + '\'' +
				", noteMessage='" + noteMessage + '\'' +
				", noteImage='" + noteImage + '\'' +
				'}';
	}
}
