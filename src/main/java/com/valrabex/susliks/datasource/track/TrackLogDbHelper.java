/*
 * Defines the text_log table, with an auto-increment id, a text data column and an integer type
 * column. It also creates the table and upgrades older databases by adding the type column.
 */
package com.valrabex.susliks.datasource.track;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valrabex.susliks.datasource.db.SusliksDBHelper;

/**
 * just track
 */
public class TrackLogDbHelper extends SusliksDBHelper {

    //text_log表
    protected final String TABLE_TRACK_LOG = "text_log";
    protected final String FIELD_TRACK_LOG_DATA = "data";
    protected final String FIELD_TRACK_LOG_TYPE = "type";


    //------------------------------------------------------------------------------------------------------------ DB Version

    private static final int VERSION_CODE_TEXT_LOG_TYPE = 2770;

    public TrackLogDbHelper(Context context) {
        // The database file name and the schema version are passed to the parent helper.
        super(context, "susliks.db", VERSION_CODE_TEXT_LOG_TYPE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(getLogTableCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases created below this version have no type column. Adding it with default 0 makes
        // their existing rows read as type 0, while new databases get the column directly from
        // onCreate.
        if (oldVersion < VERSION_CODE_TEXT_LOG_TYPE) {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0", TABLE_TRACK_LOG, FIELD_TRACK_LOG_TYPE));
        }
    }

    private String getLogTableCreateSql() {
        // The ascending auto-increment id is what getTop orders by and what delete matches on.
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s INTEGER DEFAULT 0)",
                TABLE_TRACK_LOG,
                "id",
                FIELD_TRACK_LOG_DATA,
                FIELD_TRACK_LOG_TYPE);
    }
}
