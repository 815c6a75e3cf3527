/*
 * Turns log objects into text and forwards them to one TrackLogDao, for saving, reading the oldest
 * rows of a type, and deleting rows. Objects that are null or that produce empty text are filtered
 * out here before they reach the DAO.
 */
package com.valrabex.susliks.datasource.track;

import android.content.Context;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.susliks.core.ISusliksLogObject;
import com.valrabex.susliks.datasource.track.bean.TrackLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点log数据源
 */
public class TrackLogDataSource {

    /**
     * This is a double-checked singleton. The Context passed on the first get call builds the
     * shared DAO, and contexts passed on later calls are ignored.
     */
    private static volatile TrackLogDataSource sInstance;
    private TrackLogDao mTrackDao;

    public TrackLogDataSource(Context context) {
        mTrackDao = new TrackLogDao(context);
    }

    public static TrackLogDataSource get(Context context) {
        if (sInstance == null) {
            synchronized (TrackLogDataSource.class) {
                if (sInstance == null) sInstance = new TrackLogDataSource(context);
            }
        }
        return sInstance;
    }

    public void saveLogObject(int logType, ISusliksLogObject logObject) {
        if (logObject == null) return;
        String logData = logObject.toSusliksLogText();
        // An object whose text is empty is not saved.
        if (TextUtil.isEmpty(logData)) return;
        mTrackDao.save(logType, logData);
    }

    public void saveLogObjectList(int logType, List<ISusliksLogObject> logObjectList) {
        List<String> dataList = logObjectList2TextList(logObjectList);
        // This covers both the null returned for empty input and a list left empty after every
        // entry was filtered out.
        if (ListUtil.isEmpty(dataList)) return;
        mTrackDao.save(logType, dataList);
    }

    public List<TrackLog> getLogObjectList(int logType, int count) {
        return mTrackDao.getTop(logType, count);
    }

    public boolean deleteLogObjectList(List<TrackLog> logList) {
        return mTrackDao.delete(logList);
    }

    private static List<String> logObjectList2TextList(List<ISusliksLogObject> logObjectList) {
        // Empty input gives null. Non-empty input whose entries are all null or produce empty text
        // gives an empty list instead.
        if (ListUtil.isEmpty(logObjectList)) return null;
        List<String> logDataList = new ArrayList<>();
        String logData;
        for (int i = 0; i < logObjectList.size(); i++) {
            ISusliksLogObject obj = logObjectList.get(i);
            if (obj == null) continue;
            logData = obj.toSusliksLogText();
            if (TextUtil.isEmpty(logData)) continue;
            logDataList.add(logData);
        }
        return logDataList;
    }
}
