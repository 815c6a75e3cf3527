/*
 * Opens the SQLite database used by React Native AsyncStorage, so native code reads and writes the
 * same key/value rows as JS. One process-wide instance is built from the application context, and
 * get() opens the database lazily on first use.
 */
package com.valrabex.account.components.core.react.storage.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * RN AsyncStorage 的数据库 (RKStorage): 表 catalystLocalStorage(key, value), 旧版JS页面的本地存储
 */
public class ReactDatabaseSupplier extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "RKStorage";
    private static final int DATABASE_VERSION = 1;

    /**
     * Created on first getInstance and reused afterwards; the synchronized method keeps two
     * threads from creating two instances.
     */
    private static ReactDatabaseSupplier sInstance;

    private SQLiteDatabase mDb;

    private ReactDatabaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized ReactDatabaseSupplier getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding an Activity alive.
            sInstance = new ReactDatabaseSupplier(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The same two-column key/value table that AsyncStorage reads.
        db.execSQL("CREATE TABLE catalystLocalStorage (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version only
    }

    /**
     * Opens the database if it isn't open; false when it can't be opened.
     */
    public synchronized boolean ensureDatabase() {
        // Reuses the open handle; a closed handle is opened again below.
        if (mDb != null && mDb.isOpen()) {
            return true;
        }
        try {
            mDb = getWritableDatabase();
            return true;
        } catch (SQLiteException e) {
            // On failure mDb keeps its earlier value, which may be null or a closed database.
            return false;
        }
    }

    public synchronized SQLiteDatabase get() {
        // The result is ignored, so after a failed open this returns null or a closed database.
        ensureDatabase();
        return mDb;
    }
}
