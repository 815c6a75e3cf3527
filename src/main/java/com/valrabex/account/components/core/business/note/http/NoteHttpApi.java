/*
 * Relative endpoint paths for note requests. NoteHttpUtil implements this interface so it can use
 * them unqualified.
 */
package com.valrabex.account.components.core.business.note.http;

public interface NoteHttpApi {

    String URL_NOTE_CATE_LIST_UPDATE = "common/init/init"; // 更新记账分类列表
    String URL_NOTE_BILL_ADD = "bill/billv2/add"; // 添加账单
    String URL_NOTE_REMARK_PIC_TOKEN = "common/resource/picSts"; // 获取上传阿里云token
    String URL_NOTE_MENSES_ADD = "menses/mensesv2/add"; // 添加经期记录
    String URL_NOTE_MENSES_COUNT = "menses/personStatus/mensesCount"; // 获取经期记录列表
}
