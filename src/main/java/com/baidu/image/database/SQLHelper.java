package com.baidu.image.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.db.DbOpenHelper;
import com.baidu.image.framework.interfaces.DbTable;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * 数据库操作类，用于管理对数据库版本的升级和访问
 */
public class SQLHelper extends DbOpenHelper {

    /**
     * DB Helper的构造函数
     * @param context 上下文
     * @param dbName 数据库名
     */
    public SQLHelper(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * 数据库生成时进行初始化
     * @param db 需要初始化的数据库实例
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);

        Logger.mainProcessLog("SQLHelper", "onCreate() ");
        // Creates every table listed in DbManager.mTableMetas.
        for (DbTable table : DbManager.mTableMetas) {
            String sql = table.getCreateSql();

            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }
        }
    }

    /**
     * The cache package's helper may have created the file with its own tables only.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        onCreate(db);
    }

    /**
     * 数据库版本号发生改变时进行升级
     * @param db 需要升级的数据库实例
     * @param oldVersion 原有的版本号
     * @param newVersion 升级到的版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        Logger.mainProcessLog("SQLHelper",
            " oldVersion: " + oldVersion + " newVersion: " + newVersion);

        // Runs before the per-table upgrades so that tables new in this version exist. IF NOT
        // EXISTS leaves existing tables unchanged, so columns added to an existing table must be
        // added in that table's onUpgrade.
        for (DbTable table : DbManager.mTableMetas) {
            String sql = table.getCreateSql();

            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL(db, sql);
            }
        }

        // Runs in list order, and every table gets the same version pair.
        for (DbTable table : DbManager.mTableMetas) {
            table.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
