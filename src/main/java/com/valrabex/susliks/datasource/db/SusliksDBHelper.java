/*
 * Base SQLiteOpenHelper for the Susliks databases, created with no cursor factory. onUpgrade is
 * empty, so a version bump leaves existing tables as they are. The close helpers catch their own
 * exceptions and print them only in debug, so cleanup in a finally block does not throw an
 * Exception.
 */
package com.valrabex.susliks.datasource.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrabex.susliks.core.SusliksConfig;

/**
 * Base of the Susliks log databases. Each DAO call opens the database and closes it again through
 * these helpers.
 */
public abstract class SusliksDBHelper extends SQLiteOpenHelper {

    public SusliksDBHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    protected void closeDB(SQLiteDatabase db) {
        try {
            if (db != null) db.close();
        } catch (Exception e) {
            if (SusliksConfig.isDebug()) e.printStackTrace();
        }
    }

    protected void endTransactionAndCloseDB(SQLiteDatabase db) {
        try {
            // Ending a transaction without a prior setTransactionSuccessful rolls it back; the
            // database is closed afterwards even if ending failed.
            if (db != null && db.inTransaction()) db.endTransaction();
        } catch (Exception e) {
            if (SusliksConfig.isDebug()) e.printStackTrace();
        }
        closeDB(db);
    }

    protected void closeCursorAndDB(Cursor cursor, SQLiteDatabase db) {
        try {
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            if (SusliksConfig.isDebug()) e.printStackTrace();
        }
        // The cursor is closed before the database, and the database still closes when closing the
        // cursor fails.
        closeDB(db);
    }
}
