package com.valrabex.account.components.core.business.note.event.mode;

import com.ex.android.config.IKeepSource;

/**
 * 账单模式选择支出分类
 */
public class NoteSelectExpendModeCateEvent extends NoteSelectModeCateEvent implements IKeepSource {
}
