/*
 * Keeps one advertising-status record in the SQLite table PushADInfo inside pushclientinfo.db.
 * saveAdInfo inserts the record when the table is empty and otherwise overwrites the row whose
 * PushADInfoId is 1. updateAdCount and updateAdTimeStamp each change one column of that row, or
 * create it with defaults if it is missing, and loadAdInfo reads the first row back. The database
 * comes from a lazily built helper shared by the whole process, and the synchronized static
 * methods take turns on the class lock.
 */
package com.baidu.android.pushservice.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.baidu.android.pushservice.PushSettings;
import com.baidu.android.pushservice.model.PushAdInfo;
import com.baidu.android.pushservice.model.PushAdStatus;
import com.baidu.frontia.base.util.log.LogUtil;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.File;

public class PushAdDatabase {

    /**
     * Constant names double as column names, through name() and, in the update SQL, through
     * toString(), which for an enum returns the same name.
     */
    enum AdInfoColumn {
        PushADInfoId, PushADSwitch, PushADMaxCount, PushADServerMaxCount, PushADCurCount, PushADCurTimeStamp
    }

    /**
     * Built once by getHelper under lock and kept for the life of the process, so the first
     * Context passed fixes the database path.
     */
    private static DatabaseHelper helper = null;
    private static Object lock = new Object();

    /**
     * Returns the new row id after an insert, or the number of rows changed by an update, and -1
     * if the database could not be opened or the write failed.
     */
    public static synchronized long saveAdInfo(Context context, PushAdInfo PushAdsInfo) {
        SQLiteDatabase db = getDatabase(context);
        if (db == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(AdInfoColumn.PushADSwitch.name(), PushAdsInfo.adSwitch);
        values.put(AdInfoColumn.PushADMaxCount.name(), PushAdsInfo.maxCount);
        values.put(AdInfoColumn.PushADServerMaxCount.name(), PushAdsInfo.serverMaxCount);
        values.put(AdInfoColumn.PushADCurCount.name(), PushAdsInfo.curCount);
        values.put(AdInfoColumn.PushADCurTimeStamp.name(), PushAdsInfo.curTimeStamp);

        long result = -1;
        try {
            Cursor c = db instanceof SQLiteDatabase ? SQLiteInstrumentation.query(db, "PushADInfo", null, null, null,
                            null, null, null) : db.query("PushADInfo", null, null, null, null, null, null);
            // A null cursor counts as an empty table, so the first save inserts; since inserts
            // happen only on an empty table, this class never writes a second row.
            boolean empty = c == null || c.getCount() == 0;
            if (c != null) {
                c.close();
            }
            if (empty) {
                result = db instanceof SQLiteDatabase ? 
                    SQLiteInstrumentation.insert(db, "PushADInfo", null, values) : db
                            .insert("PushADInfo", null, values);
            } else {
                // Later saves target id 1, the id AUTOINCREMENT gives the first row ever inserted
                // into a new table.
                String whereStr = AdInfoColumn.PushADInfoId.name() + "=" + "1";
                result = db instanceof SQLiteDatabase ? 
                    SQLiteInstrumentation.update(db, "PushADInfo", values, whereStr, null) : db.update("PushADInfo",
                                    values, whereStr, null);
            }
            LogUtil.debug("PushClientDataBase", "pushadvertiseinfo:  insert into database");
            if (PushSettings.getDebugLevel() > 0) {
                Utility.writeLog("updateADStatus pushadvertiseinfo:  insert into database,  adclientinfo = " + PushAdsInfo.getClientInfo().toString(), context);
            }
        } catch (Exception e) {
            LogUtil.debug("PushClientDataBase", "error " + e.getMessage());
        }
        // Reached even when the query or write threw, because the exception is caught above.
        db.close();
        return result;
    }

    public static SQLiteDatabase getDatabase(Context context) {
        SQLiteDatabase db = null;
        DatabaseHelper h = getHelper(context);
        if (h != null) {
            try {
                // A failure to open is logged and returned as null, which each caller turns into
                // its own no-op or failure result.
                db = h.getWritableDatabase();
            } catch (Exception e) {
                LogUtil.error("PushClientDataBase", "getDb Exception: " + e);
            }
        }
        return db;
    }

    /**
     * Sets PushADCurCount to the given value and keeps the other columns.
     */
    public static synchronized void updateAdCount(Context context, int ADCount) {
        SQLiteDatabase db = getDatabase(context);
        if (db == null) {
            return;
        }
        Cursor c = db instanceof SQLiteDatabase ? SQLiteInstrumentation.query(db, "PushADInfo", null, null, null,
                        null, null, null) : db.query("PushADInfo", null, null, null, null, null, null);
        boolean empty = c == null || c.getCount() == 0;
        if (c != null) {
            c.close();
        }
        if (empty) {
            // no row yet: store a default record carrying the given count
            PushAdInfo tempsAdsInfo = new PushAdInfo();
            tempsAdsInfo.adSwitch = 0;
            // Defaults for a missing record: on a new database, updateAdCount(ctx, 3) stores
            // switch 0, max 10, server max 10, count 3 and the current time.
            tempsAdsInfo.maxCount = 10;
            tempsAdsInfo.serverMaxCount = 10;
            tempsAdsInfo.curCount = ADCount;
            tempsAdsInfo.curTimeStamp = Utility.getCurrentTime();
            // saveAdInfo takes the same class lock, so this nested call from a synchronized method
            // re-enters without blocking.
            saveAdInfo(context, tempsAdsInfo);
            return;
        }
        // The int is concatenated into the statement: ADCount 4 gives UPDATE PushADInfo SET
        // PushADCurCount = 4 WHERE PushADInfoId = 1.
        String sql = "UPDATE PushADInfo SET " + AdInfoColumn.PushADCurCount.name() + " = " + ADCount + " WHERE "
                        + AdInfoColumn.PushADInfoId + " = 1";

        LogUtil.debug("PushClientDataBase", "sql is :  " + sql);
        try {
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }

        } catch (Exception e) {
            LogUtil.debug("PushClientDataBase", "error " + e.getMessage());
        }
        db.close();
    }

    /**
     * Same pattern as updateAdCount, but it writes PushADCurTimeStamp, and a missing record is
     * created with count 0 and this time stamp.
     */
    public static synchronized void updateAdTimeStamp(Context context, long ADCurTimeStamp) {
        SQLiteDatabase db = getDatabase(context);
        if (db == null) {
            return;
        }
        Cursor c = db instanceof SQLiteDatabase ? SQLiteInstrumentation.query(db, "PushADInfo", null, null, null,
                        null, null, null) : db.query("PushADInfo", null, null, null, null, null, null);
        boolean empty = c == null || c.getCount() == 0;
        if (c != null) {
            c.close();
        }
        if (empty) {
            // no row yet: store a default record carrying the given time stamp
            PushAdInfo tempsAdsInfo = new PushAdInfo();
            tempsAdsInfo.adSwitch = 0;
            tempsAdsInfo.maxCount = 10;
            tempsAdsInfo.serverMaxCount = 10;
            tempsAdsInfo.curCount = 0;
            tempsAdsInfo.curTimeStamp = ADCurTimeStamp;
            saveAdInfo(context, tempsAdsInfo);
            return;
        }
        String sql = "UPDATE PushADInfo SET " + AdInfoColumn.PushADCurTimeStamp.name() + " = " + ADCurTimeStamp + " WHERE "
                        + AdInfoColumn.PushADInfoId + " = 1";
        LogUtil.debug("PushClientDataBase", "sql is :  " + sql);
        try {
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }

        } catch (Exception e) {
            LogUtil.debug("PushClientDataBase", "error " + e.getMessage());
        }
        db.close();
    }

    /**
     * Returns null only when the database cannot be opened; an empty table or a failed read yields
     * a PushAdStatus whose setters were never called.
     */
    public static synchronized PushAdStatus loadAdInfo(Context context) {
        SQLiteDatabase db = getDatabase(context);
        if (db == null) {
            return null;
        }
        PushAdStatus queryData = new PushAdStatus();
        Cursor c = null;
        try {
            c = db instanceof SQLiteDatabase ? SQLiteInstrumentation.query(db, "PushADInfo", null, null, null, null,
                            null, null) : db.query("PushADInfo", null, null, null, null, null, null);
            // Reads only the first row, matching the single-row layout that saveAdInfo keeps.
            if (c.moveToFirst()) {
                queryData.setAdSwitch(c.getInt(c.getColumnIndex(AdInfoColumn.PushADSwitch.name())));
                queryData.setMaxCount(c.getInt(c.getColumnIndex(AdInfoColumn.PushADMaxCount.name())));
                queryData.setServerMaxCount(c.getInt(c.getColumnIndex(AdInfoColumn.PushADServerMaxCount.name())));
                queryData.setCurCount(c.getInt(c.getColumnIndex(AdInfoColumn.PushADCurCount.name())));
                queryData.setCurTimeStamp(c.getLong(c.getColumnIndex(AdInfoColumn.PushADCurTimeStamp.name())));
            }
        } catch (Exception e) {
            LogUtil.debug("PushClientDataBase", "error " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return queryData;

    }

    /**
     * The lock object guards lazy creation apart from the class lock, because getDatabase, which
     * calls this, is not synchronized.
     */
    private static DatabaseHelper getHelper(Context context) {
        synchronized (lock) {
            if (helper == null) {
                // The path is the system data directory plus /data/<package>/database, e.g.
                // /data/data/com.example.app/database when the data directory is /data.
                File dir = new File(Environment.getDataDirectory().getAbsolutePath() + "/data" + File.separator + context.getPackageName()
                                + "/database");
                LogUtil.debug("PushClientDataBase",
                                "File Path is  " + Environment.getDataDirectory().getAbsolutePath() + "/data" + File.separator
                                                + context.getPackageName() + "/database");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String dbName = dir.getAbsolutePath() + File.separator + "pushclientinfo.db";
                LogUtil.debug("PushClientDataBase", "dbname is :" + dbName);
                // Schema version 1 goes to SQLiteOpenHelper, which calls onCreate on the first
                // open and onUpgrade when this number rises.
                helper = new DatabaseHelper(context, dbName, null, 1);
            }
        }
        return helper;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private Context context;

        public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, dbName, factory, version);
            this.context = context;
        }

        public void onCreate(SQLiteDatabase db) {
            StringBuffer sql = new StringBuffer();
            sql.append("CREATE TABLE PushADInfo (");
            sql.append(AdInfoColumn.PushADInfoId.name()).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(AdInfoColumn.PushADSwitch.name()).append(" INTEGER, ");
            sql.append(AdInfoColumn.PushADMaxCount.name()).append(" INTEGER, ");
            sql.append(AdInfoColumn.PushADServerMaxCount.name()).append(" INTEGER, ");
            sql.append(AdInfoColumn.PushADCurCount.name()).append(" INTEGER, ");
            // PushADCurTimeStamp is declared NOT NULL, so an insert must supply a time stamp; the
            // default records built by the update methods set one.
            sql.append(AdInfoColumn.PushADCurTimeStamp.name()).append(" LONG ").append(" NOT NULL);");
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(db, sql.toString());
            } else {
                db.execSQL(sql.toString());
            }
            LogUtil.debug("PushClientDataBase", "SQL :" + sql.toString());
        }

        /**
         * A version change wipes the table instead of migrating it, so the stored record is lost
         * on upgrade.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropTables(db);
            onCreate(db);
        }

        private void dropTables(SQLiteDatabase db) {
            try {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS PushADInfo");
                } else {
                    db.execSQL("DROP TABLE IF EXISTS PushADInfo");
                }
            } catch (Exception e) {
                LogUtil.debug("PushClientDataBase", "dropTables Exception: " + e);
            }
        }
    }
}
