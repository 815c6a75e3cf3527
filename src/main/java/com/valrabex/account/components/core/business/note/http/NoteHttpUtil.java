/*
 * Builds HttpTaskParams request descriptions for the note endpoints. Each method takes a base GET
 * or POST from HttpUtil for one path in NoteHttpApi and adds named parameters. Nothing is sent
 * here; callers pass the result to an executer.
 */
package com.valrabex.account.components.core.business.note.http;

import com.ex.android.http.params.HttpTaskParams;
import com.valrabex.account.components.core.business.note.http.params.NoteBillAddParams;
import com.valrabex.account.components.core.business.note.http.params.NoteMensesAddParams;
import com.valrabex.account.components.core.http.basic.HttpUtil;

public class NoteHttpUtil implements NoteHttpApi {

    /**
     * 获取记账分类列表
     */
    public static HttpTaskParams getUpdateNoteCateList() {
        return HttpUtil.getBaseGetHttpTaskParams(URL_NOTE_CATE_LIST_UPDATE);
    }

    /**
     * 添加账单
     */
    public static HttpTaskParams getNoteBillAdd(NoteBillAddParams params) {
        HttpTaskParams taskParams = HttpUtil.getBasePostHttpTaskParams(URL_NOTE_BILL_ADD);
        // A null params object still yields a POST to the add path, carrying only what HttpUtil's
        // base adds.
        if (params != null) {
            taskParams.addParam("pay_type", params.getPayType());
            taskParams.addParam("price", params.getPrice());
            taskParams.addParam("cate_id", params.getCateId());
            taskParams.addParam("sub_cate_id", params.getSubCateId());
            // The bill date is taken from getTimeMillis and sent under the name bill_date.
            taskParams.addParam("bill_date", params.getTimeMillis());
            taskParams.addParam("remarks_text", params.getRemark());
            taskParams.addParam("remarks_img", params.getRemarkPicUri());
        }
        return taskParams;
    }

    /**
     * 获取上传阿里云token
     *
     * @param suffix 图片后缀 jpg png
     */
    public static HttpTaskParams getNoteRemarkPicToken(String suffix) {
        HttpTaskParams params = HttpUtil.getBaseGetHttpTaskParams(URL_NOTE_REMARK_PIC_TOKEN);
        // The pic_type value is fixed; only the suffix varies per call, for example jpg or png.
        params.addParam("pic_type", "3");
        params.addParam("suffix", suffix);
        return params;
    }

    /**
     * 添加经期记录
     */
    public static HttpTaskParams getNoteMensesAddParams(NoteMensesAddParams addParams) {
        // This is built from the GET base; a null addParams leaves only the base parameters.
        HttpTaskParams p = HttpUtil.getBaseGetHttpTaskParams(URL_NOTE_MENSES_ADD);
        if (addParams != null) {
            p.addParam("cate_id", addParams.getCateId());
            p.addParam("sub_cate_id", addParams.getSubCateId());
            p.addParam("menses_date", addParams.getMensesDate());
            p.addParam("menses_stat", addParams.getMensesStat());
            p.addParam("menses_day", addParams.getMensesDay());
            p.addParam("deviation", addParams.getDeviation());
        }
        return p;
    }

    /**
     * 获取多个经期记录
     */
    public static HttpTaskParams getNoteMensesCountParams() {
        HttpTaskParams p = HttpUtil.getBaseGetHttpTaskParams(URL_NOTE_MENSES_COUNT);
        // Asks the server for a count of 3 menses records.
        p.addParam("count", "3");
        return p;
    }
}
