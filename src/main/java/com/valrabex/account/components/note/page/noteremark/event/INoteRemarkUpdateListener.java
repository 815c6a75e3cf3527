/*
 * Callback for receiving a NoteRemarkUpdateEvent with an edited remark and picture.
 */
package com.valrabex.account.components.note.page.noteremark.event;

/**
 * 账本编辑备注字段事件监听
 *
 */
public interface INoteRemarkUpdateListener {

    public void onNoteRemarkUpdate(NoteRemarkUpdateEvent _event);

}
