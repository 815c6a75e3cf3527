/*
 * Stores track log texts in the SQLite table set up by the parent helper, and reads back and
 * deletes them by id. Saving, reading and deleting all hold one class-wide lock, and each call
 * opens its own database handle and releases it in a finally block. The batch save and the delete
 * each run inside a single transaction. A typical cycle is to save texts, read the oldest N rows
 * of a type with getTop, and then delete exactly those rows by their ids.
 */
package com.valrabex.susliks.datasource.track;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.susliks.core.SusliksConfig;
import com.valrabex.susliks.datasource.track.bean.TrackLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志表操作
 */
public class TrackLogDao extends TrackLogDbHelper {

    /**
     * The lock is static, so calls through separate instances of this class are serialized against
     * each other as well.
     */
    private static final Object mLockObj = new Object();

    public TrackLogDao(Context context) {
        super(context);
    }

    /**
     * 保存日志log
     */
    public void save(int logType, String text) {
        // Empty text is dropped before any database work, so no row is written.
        if (TextUtil.isEmpty(text)) return;
        synchronized (mLockObj) {
            SQLiteDatabase db = null;
            try {
                String insertHead = String.format("INSERT INTO %s (%s, %s) values (?,?)",
                        TABLE_TRACK_LOG, FIELD_TRACK_LOG_DATA, FIELD_TRACK_LOG_TYPE);
                db = getWritableDatabase();
                // The bound values follow the column order in the statement: text goes into the
                // data column and logType into the type column.
                db.execSQL(insertHead, new Object[] { text, logType });
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) e.printStackTrace();
            } finally {
                // This runs whether the insert succeeded or threw; db is still null here if
                // opening the database failed.
                closeDB(db);
            }
        }
    }

    /**
     * 批量保存日志log
     */
    public void save(int logType, List<String> dataList) {
        if (ListUtil.isEmpty(dataList)) return;
        synchronized (mLockObj) {
            SQLiteDatabase db = null;
            try {
                String insertHead = String.format("INSERT INTO %s (%s, %s) values (?,?)",
                        TABLE_TRACK_LOG, FIELD_TRACK_LOG_DATA, FIELD_TRACK_LOG_TYPE);
                db = getWritableDatabase();
                // All inserts share one transaction. If any insert throws,
                // setTransactionSuccessful is skipped, so the batch is not marked successful.
                db.beginTransaction();
                for (int i = 0; i < dataList.size(); i++) {
                    String data = dataList.get(i);
                    // Only empty entries are skipped; the rest of the batch is still inserted.
                    if (TextUtil.isEmpty(data)) continue;
                    db.execSQL(insertHead, new Object[] { data, logType });
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) e.printStackTrace();
            } finally {
                endTransactionAndCloseDB(db);
            }
        }
    }

    /**
     * 取得logCount条数据
     */
    public List<TrackLog> getTop(int logType, int logCount) {
        synchronized (mLockObj) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            List<TrackLog> logDataList = null;
            try {
                // Rows are returned oldest first by id, at most logCount of them. For example, if
                // rows with ids 5, 7 and 9 have type 1, then getTop(1, 2) returns ids 5 and 7.
                String queryHead = String.format("SELECT %s, %s, %s FROM %s WHERE %s = ? ORDER BY %s ASC LIMIT ? OFFSET 0",
                        "id", FIELD_TRACK_LOG_DATA, FIELD_TRACK_LOG_TYPE, TABLE_TRACK_LOG,
                        FIELD_TRACK_LOG_TYPE, "id");
                db = getWritableDatabase();
                cursor = db.rawQuery(queryHead, new String[] { String.valueOf(logType), String.valueOf(logCount) });
                logDataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TrackLog item = new TrackLog();
                    item.setId(cursor.getInt(0));
                    item.setText(cursor.getString(1));
                    item.setType(cursor.getInt(2));
                    logDataList.add(item);
                }
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) e.printStackTrace();
            } finally {
                closeCursorAndDB(cursor, db);
            }
            // The result is null if the query failed before the list was created, and empty if no
            // rows match. If reading fails partway through, only the rows read so far are
            // returned.
            return logDataList;
        }
    }

    /**
     * 删除hasUploadDataList数据
     */
    public boolean delete(List<TrackLog> hasUploadDataList) {
        // An empty list returns false without opening the database.
        if (ListUtil.isEmpty(hasUploadDataList)) return false;
        synchronized (mLockObj) {
            SQLiteDatabase db = null;
            try {
                String deleteHead = String.format("DELETE FROM %s WHERE %s = ?",
                        TABLE_TRACK_LOG, "id");
                db = getWritableDatabase();
                db.beginTransaction();
                for (int i = 0; i < hasUploadDataList.size(); i++) {
                    TrackLog item = hasUploadDataList.get(i);
                    // Null entries are skipped. Each remaining item is deleted by its id, so an id
                    // with no matching row deletes nothing and still counts as success.
                    if (item == null) continue;
                    db.execSQL(deleteHead, new Object[] { item.getId() });
                }
                db.setTransactionSuccessful();
                // The finally block still ends the transaction and closes the database before this
                // true is returned.
                return true;
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) e.printStackTrace();
            } finally {
                endTransactionAndCloseDB(db);
            }
            return false;
        }
    }
}
