// Stand-in for MigrationHelper of com.github.yuweiguocn:GreenDaoUpgradeHelper (not served on Maven Central):
// upgrades greenDAO tables keeping their rows in the columns that stay.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public static boolean DEBUG = false;

    private static final String TAG = "MigrationHelper";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Moves each DAO's table aside, drops and recreates all tables through the listener, then copies
     * the rows back into the columns that old and new table share. A primitive (NOT NULL) column new
     * in this schema gets 0.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            if (!getColumns(db, config.tablename).isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tempName(config) + "\"");
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + tempName(config) + "\"");
            }
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (DaoConfig config : configs) {
            List<String> oldColumns = getColumns(db, tempName(config));
            if (oldColumns.isEmpty()) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                if (oldColumns.contains(property.columnName)) {
                    append(into, column);
                    append(select, column);
                } else if (property.type.isPrimitive()) {
                    append(into, column);
                    append(select, "?");
                    args.add(0);
                }
            }
            String sql = "INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT " + select
                    + " FROM \"" + tempName(config) + "\"";
            if (DEBUG) {
                Log.d(TAG, sql);
            }
            db.execSQL(sql, args.toArray());
            db.execSQL("DROP TABLE \"" + tempName(config) + "\"");
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static void append(StringBuilder builder, String part) {
        builder.append(builder.length() == 0 ? "" : ",").append(part);
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
