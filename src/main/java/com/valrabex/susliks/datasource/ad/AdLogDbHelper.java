/*
 * Defines the advert.db schema: one advert table with an autoincrement id, an integer event_type,
 * text data, and an integer type defaulting to 0. The version is fixed at 1, and onCreate builds
 * the table, while SusliksDBHelper supplies the open and close logic.
 */
package com.valrabex.susliks.datasource.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valrabex.susliks.datasource.db.SusliksDBHelper;

public class AdLogDbHelper extends SusliksDBHelper {

    private static final int VERSION_CODE_INIT = 1;

    protected final String TABLE_AD_LOG = "advert";

    protected final String FIELD_AD_DATA = "data";

    protected final String FIELD_AD_EVENT_TYPE = "event_type";

    /**
     * AdLogDao never writes this column, so inserted rows keep the default 0.
     */
    protected final String FIELD_AD_TYPE = "type";

    public AdLogDbHelper(Context context) {
        super(context, "advert.db", VERSION_CODE_INIT);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(getAdLogTableCreateSql());
    }

    private String getAdLogTableCreateSql() {

        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s TEXT, %s INTEGER DEFAULT 0)",
                TABLE_AD_LOG, "id", FIELD_AD_EVENT_TYPE, FIELD_AD_DATA, FIELD_AD_TYPE);
    }
}
