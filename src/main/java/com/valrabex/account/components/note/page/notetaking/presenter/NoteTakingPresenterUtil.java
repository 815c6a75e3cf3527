/*
 * Static builders that turn the screen's current choices into request params, with every value
 * stored as a string. They hold no state, and NoteTakingPresenter uses them for its menses and
 * bill submits.
 */
package com.valrabex.account.components.note.page.notetaking.presenter;

import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.domain.NoteMensesStatus;
import com.valrabex.account.components.core.business.note.http.params.NoteBillAddParams;
import com.valrabex.account.components.core.business.note.http.params.NoteMensesAddParams;
import com.valrabex.account.components.note.page.notetaking.viewer.NotePanelWidget;

public class NoteTakingPresenterUtil {

    /**
     * The menses date is the current time in seconds. Cycle day, deviation and status are copied
     * only when status is non-null; otherwise those fields stay unset.
     */
    public static NoteMensesAddParams newNoteMensesAddParams(String cateId, int subCateId, NoteMensesStatus status) {
        NoteMensesAddParams params = new NoteMensesAddParams();
        params.setCateId(cateId);
        params.setSubCateId(String.valueOf(subCateId));
        params.setMensesDate(String.valueOf(CalendarUtil.getCurrentTimeSeconds()));
        if (status != null) {
            params.setMensesDay(String.valueOf(status.getCycleDay()));
            params.setDeviation(String.valueOf(status.getDeviation()));
            params.setMensesStat(String.valueOf(status.getStatus()));
        }
        return params;
    }

    /**
     * Returns null when any input is null, which the presenter treats as nothing to submit.
     */
    public static NoteBillAddParams newNoteBillAddParams(NoteBillCate noteBillCate, NoteCate noteCate, NotePanelWidget noteWidget) {
        if (noteBillCate == null || noteCate == null || noteWidget == null) {
            return null;
        }
        String cateId;
        String subCateId;
        // For type 3, both ids come from noteCate. For any other type, the bill category supplies
        // cateId and noteCate's own cateId becomes the sub id; for example, type 2 takes cateId
        // from noteBillCate.
        if (noteBillCate.getType() == 3) {
            cateId = noteCate.getCateId();
            subCateId = noteCate.getSubCateId();
        } else {
            cateId = noteBillCate.getCateId();
            subCateId = noteCate.getCateId();
        }
        // Types 2 and 3 map to pay type "2"; every other type, including 1, maps to "1".
        String payType = noteBillCate.getType() == 3 || noteBillCate.getType() == 2 ? "2" : "1";
        NoteBillAddParams params = new NoteBillAddParams();
        params.setPayType(payType);
        params.setCateId(cateId);
        params.setSubCateId(subCateId);
        params.setPrice(TextUtil.filterNull(noteWidget.getCalcViewAmountText()));
        params.setRemark(TextUtil.filterNull(noteWidget.getCalcViewRemark()));
        params.setRemarkPicUri(TextUtil.filterNull(noteWidget.getCalcViewRemarkPicUri()));
        // shift the selected time by its zone's offset relative to UTC+8, then convert to seconds
        int timeZoneOffsetByHour = noteWidget.getCalcViewDate().getTimeZone().getRawOffset();
        long timeMillis = noteWidget.getCalcViewDate().getTimeInMillis();
        // The raw offset is in milliseconds. For a UTC+1 date, 3600000 - 28800000 = -25200000, so
        // seven hours are taken off before dividing by 1000, while a UTC+8 date is left unchanged.
        long timeSeconds = (timeMillis + (timeZoneOffsetByHour - 28800000)) / 1000;
        params.setTimeMillis(String.valueOf(timeSeconds));
        return params;
    }

}
