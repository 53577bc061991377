/*
 * Builds and upgrades the schema through SQLiteOpenHelper, using the table list in
 * DatabaseManager.tables. onCreate runs each table's CREATE TABLE IF NOT EXISTS statement.
 * onUpgrade runs the same statements again, so tables added since the old version get created, and
 * then calls each table's own onUpgrade. getDatabase caches one writable handle and close releases
 * it.
 */
package com.baidu.image.framework.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * 数据库创建与升级帮助类。
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing installs, and only tables missing from the file get
     * created then. The cache package's helper opens the same files at this version too.
     */
    private static final int DATABASE_VERSION = 7;

    /**
     * The cached writable handle that getDatabase and close share.
     */
    private SQLiteDatabase database;

    public DbOpenHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * 创建数据库表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.mainProcessLog("SQLHelper", "onCreate() ");
        for (DbTable table : DatabaseManager.tables){
            String createSql = table.getCreateSql();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createSql);
            } else {
                SQLiteInstrumentation.execSQL(db, createSql);
            }
        }
    }

    /**
     * 数据库升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.mainProcessLog("SQLHelper", " oldVersion: " + oldVersion + " newVersion: " + newVersion);
        for (DbTable table : DatabaseManager.tables){
            String createSql = table.getCreateSql();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createSql);
            } else {
                SQLiteInstrumentation.execSQL(db, createSql);
            }
        }
        // Runs only after every CREATE statement has finished, so each table's onUpgrade can count
        // on all tables existing.
        for (DbTable table : DatabaseManager.tables){
            table.onUpgrade(db, oldVersion, newVersion);
        }
    }

    public SQLiteDatabase getDatabase() throws SQLException {
        // A missing or closed handle is replaced by a fresh writable one, so callers can keep
        // using getDatabase after close.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public void close() throws SQLException {
        // Closes only the cached handle, and a failure while closing is logged rather than thrown.
        if (database != null && database.isOpen()) {
            try {
                database.close();
            } catch (Exception e) {
                Logger.errorToFile("SQLHelper", "close-close");
            }

        }
    }
}
