/*
 * Small helpers for the Susliks logs: a network check that delegates to NetworkUtil, and two
 * converters that turn stored rows into lists of strings, keeping the row order.
 */
package com.valrabex.susliks.util;

import android.content.Context;

import com.ex.sdk.android.utils.device.NetworkUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.susliks.datasource.ad.bean.AdLog;
import com.valrabex.susliks.datasource.track.bean.TrackLog;

import java.util.ArrayList;
import java.util.List;

public class SusliksUtil {

    public static boolean isNetworkDisable(Context context) {
        return NetworkUtil.isNetworkDisable(context);
    }

    /**
     * The texts of the rows in order; empty texts are skipped.
     */
    public static List<String> trackLogList2TextList(List<TrackLog> logList) {
        List<String> textList = new ArrayList<>();
        for (int i = 0; i < ListUtil.size(logList); i++) {
            TrackLog log = logList.get(i);
            // Null rows are skipped as well. Example: texts "a", "" and "b" give ["a", "b"].
            if (log != null && !TextUtil.isEmpty(log.getText())) textList.add(log.getText());
        }
        return textList;
    }

    /**
     * The JSON data of each row, in order.
     */
    public static List<String> adLogList2Json(List<AdLog> logList) {
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < ListUtil.size(logList); i++) {
            AdLog log = logList.get(i);
            // Unlike the track converter, this keeps a row whose data is null, so the output can
            // hold null entries; only null rows are dropped.
            if (log != null) dataList.add(log.getData());
        }
        return dataList;
    }
}
