/*
 * Schema upgrade hook for the chat database. When DaoMaster's schema version rises, onUpgrade
 * hands the ChatMessage table to MigrationHelper instead of simply dropping its data.
 */
package com.valrabex.account.components.chat.page.main.modeler.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.ChatMessageDao;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库版本便更,直接数据库升级
 */
public class SQLiteOpenHelper extends DaoMaster.OpenHelper {

    public SQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The helper sets the ChatMessageDao table aside, calls onDropAllTables and
        // onCreateAllTables to rebuild the schema, and then copies the saved rows into the
        // matching columns of the new table.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }

        }, ChatMessageDao.class);
    }
}
