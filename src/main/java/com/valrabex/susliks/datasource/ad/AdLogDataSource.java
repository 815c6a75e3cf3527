/*
 * Turns log objects into AdLog rows and hands them to one AdLogDao, with shared access through a
 * lazily created singleton. Click saves and view saves differ only in the AdLog factory used,
 * which sets the event type. Reads and deletes pass straight through to the DAO.
 */
package com.valrabex.susliks.datasource.ad;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.susliks.core.ISusliksLogObject;
import com.valrabex.susliks.datasource.ad.bean.AdLog;

import java.util.List;

public class AdLogDataSource {

    /**
     * volatile lets the double-checked locking in get publish a fully built instance.
     */
    private static volatile AdLogDataSource sInstance;

    private AdLogDao mAdDao;

    /**
     * The public constructor lets callers bypass the singleton; each such instance owns its own
     * AdLogDao, though all DAOs share one static lock.
     */
    public AdLogDataSource(Context context) {
        super();

        mAdDao = new AdLogDao(context);
    }

    public static AdLogDataSource get(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (null == sInstance) {
            synchronized (AdLogDataSource.class) {
                if (null == sInstance) {
                    sInstance = new AdLogDataSource(context);
                }
            }
        }

        return sInstance;
    }

    public void saveClickLogObject(ISusliksLogObject adLogObject) {
        if (null == adLogObject) {
            return;
        }

        String adLogText = adLogObject.toSusliksLogText();
        // Objects that produce null or empty text are dropped, so no empty rows are written.
        if (TextUtil.isEmpty(adLogText)) {
            return;
        }

        AdLog adLog = AdLog.newClick();
        adLog.setData(adLogText);
        mAdDao.save(adLog);
    }

    public void saveViewLogObject(ISusliksLogObject adLogObject) {
        if (null == adLogObject) {
            return;
        }

        String adLogText = adLogObject.toSusliksLogText();
        if (TextUtil.isEmpty(adLogText)) {
            return;
        }

        AdLog adLog = AdLog.newView();
        adLog.setData(adLogText);
        mAdDao.save(adLog);
    }

    public List<AdLog> getLogObjectList(int eventType, int size) {
        return mAdDao.getTop(eventType, size);
    }

    public boolean deleteLogObjectList(List<AdLog> logObjectList) {
        return mAdDao.delete(logObjectList);
    }
}
