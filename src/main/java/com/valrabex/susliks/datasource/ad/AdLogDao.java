/*
 * Stores, reads and removes ad event rows in the advert SQLite table. Every operation holds one
 * static lock shared by all instances, opens the database, does its work, and closes the database
 * in a finally block, so no two operations run at the same time. Failures are swallowed: save
 * returns quietly, getTop returns null or a partial list, and delete returns false, with stack
 * traces printed only in debug mode. Rows are read with getTop in id order and then passed back to
 * delete, which matches on the id that getTop filled in.
 */
package com.valrabex.susliks.datasource.ad;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.susliks.core.SusliksConfig;
import com.valrabex.susliks.datasource.ad.bean.AdLog;

import java.util.ArrayList;
import java.util.List;

public class AdLogDao extends AdLogDbHelper {

    /**
     * Static, so separate AdLogDao instances, such as those in two AdLogDataSource objects, still
     * serialize against each other on the same database.
     */
    private static final Object mLockObj = new Object();

    public AdLogDao(Context context) {
        super(context);
    }

    public void save(AdLog log) {
        // A null log is ignored before any locking or database work.
        if (log == null) {
            return;
        }

        synchronized (mLockObj) {

            SQLiteDatabase db = null;

            try {
                // The placeholders bind the event type and then the data; id is left to
                // AUTOINCREMENT and type to its DEFAULT 0.
                String insertSql = String.format("INSERT INTO %s (%s, %s) values (?,?)",
                        TABLE_AD_LOG,
                        FIELD_AD_EVENT_TYPE,
                        FIELD_AD_DATA
                );

                db = getWritableDatabase();
                db.execSQL(insertSql, new Object[]{log.getEventType(), log.getData()});
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) {
                    e.printStackTrace();
                }
            } finally {
                // Runs whether or not the insert threw, so the handle is released on both paths.
                closeDB(db);
            }
        }
    }

    public void save(List<AdLog> logs) {
        if (ListUtil.isEmpty(logs)) {
            return;
        }

        synchronized (mLockObj) {

            SQLiteDatabase db = null;

            try {
                String insertSql = String.format("INSERT INTO %s (%s, %s) values (?,?)",
                        TABLE_AD_LOG,
                        FIELD_AD_EVENT_TYPE,
                        FIELD_AD_DATA
                );

                db = getWritableDatabase();
                // One transaction covers the whole list: either every non-null log is inserted,
                // or, on any exception, none are, because setTransactionSuccessful is then
                // skipped.
                db.beginTransaction();
                for (int i = 0; i < logs.size(); i++) {
                    AdLog log = logs.get(i);
                    // Null entries are skipped rather than failing the batch; a list holding only
                    // nulls commits an empty transaction.
                    if (log == null) {
                        continue;
                    }

                    db.execSQL(insertSql, new Object[]{log.getEventType(), log.getData()});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) {
                    e.printStackTrace();
                }
            } finally {
                // Ends the transaction, committing only if setTransactionSuccessful was reached,
                // then closes the database.
                endTransactionAndCloseDB(db);
            }
        }
    }

    /**
     * Returns up to size rows of one event type, lowest id first; for example, with eventType 1,
     * size 50 and 120 matching rows, the 50 lowest ids come back.
     */
    public List<AdLog> getTop(int eventType, int size) {
        synchronized (mLockObj) {

            List<AdLog> logs = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                String selectSql = String.format(
                        "SELECT %s, %s, %s FROM %s WHERE %s = ? ORDER BY %s ASC LIMIT ? OFFSET 0",
                        "id",
                        FIELD_AD_EVENT_TYPE,
                        FIELD_AD_DATA,
                        TABLE_AD_LOG,
                        FIELD_AD_EVENT_TYPE,
                        "id"
                );

                db = getWritableDatabase();
                // Both arguments go in as strings because rawQuery accepts only String selection
                // arguments.
                cursor = db.rawQuery(selectSql, new String[]{String.valueOf(eventType), String.valueOf(size)});

                // The list is created only after the query succeeds, so a failure at the query
                // yields null, while a failure mid-read yields the rows read so far.
                logs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    AdLog log = new AdLog();
                    // The column indexes follow the SELECT order: id, event type, data.
                    log.setId(cursor.getInt(0));
                    log.setEventType(cursor.getInt(1));
                    log.setData(cursor.getString(2));
                    logs.add(log);
                }
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) {
                    e.printStackTrace();
                }
            } finally {
                closeCursorAndDB(cursor, db);
            }

            return logs;
        }
    }

    public boolean delete(List<AdLog> logs) {
        if (ListUtil.isEmpty(logs)) {
            return false;
        }

        // Stays false on empty input or any exception; true means the transaction committed, even
        // if some ids matched no row.
        boolean result = false;

        synchronized (mLockObj) {

            SQLiteDatabase db = null;

            try {
                String deleteSql = String.format("DELETE FROM %s WHERE %s = ?", TABLE_AD_LOG, "id");

                db = getWritableDatabase();
                db.beginTransaction();
                for (int i = 0; i < logs.size(); i++) {
                    AdLog log = logs.get(i);
                    if (log == null) {
                        continue;
                    }

                    // An id with no matching row simply deletes nothing, and null entries were
                    // already skipped above.
                    db.execSQL(deleteSql, new Object[]{log.getId()});
                }
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                if (SusliksConfig.isDebug()) {
                    e.printStackTrace();
                }
            } finally {
                endTransactionAndCloseDB(db);
            }
        }

        return result;
    }
}
