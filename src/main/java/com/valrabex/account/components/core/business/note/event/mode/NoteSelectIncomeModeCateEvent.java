package com.valrabex.account.components.core.business.note.event.mode;

import com.ex.android.config.IKeepSource;

/**
 * 账单模式选择收入分类
 */
public class NoteSelectIncomeModeCateEvent extends NoteSelectModeCateEvent implements IKeepSource {
}
