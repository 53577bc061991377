/*
 * Creates and upgrades the SQLite schema for stored logs: a single table with an integer _id key,
 * an added_time integer, and text action and log_data columns. onCreate builds the table;
 * onUpgrade drops and rebuilds it, so every stored row is lost on any version change. Both steps
 * log and rethrow an SQLException, which makes opening the database fail.
 */
package com.baidu.music.log;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.baidu.music.util.LogUtil;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

class LogDbHelper extends SQLiteOpenHelper {

    /**
     * Shared with LogDatabaseHelper, which inserts, queries and clears this table by these names.
     */
    public static final String TABLE_LOG_DATAS = "logdatas";
    public static final String LOG_COLOMN_ACTION = "action";
    public static final String LOG_COLOMN_DATA = "log_data";
    public static final String LOG_COLOMN_TIME = "added_time";

    private static final String TAG = "LogDbHelper";

    public LogDbHelper(Context context, String name, int version) {
        // Passing null as the factory uses the default cursor factory.
        super(context, name, null, version);
    }

    /**
     * @param db
     *            The SQLite Database object for logs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG,"+++DatabaseHelper create new database!!!");
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        LogUtil.d(TAG,"+++updateDatabase,fromVersion:"+oldV+",toVersion:"+newV);
        // Drop must come before create, because "IF NOT EXISTS" in createTable would otherwise
        // keep the old table layout.
        dropTable(db);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        try {
            if(!(db instanceof SQLiteDatabase)){
            	// "IF NOT EXISTS" makes a repeated call harmless when the table is already there.
            	db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOG_DATAS + "( "
                    		+ BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    		+ LOG_COLOMN_TIME + " INTEGER, "
                    		+ LOG_COLOMN_ACTION + " TEXT, "
                    		+ LOG_COLOMN_DATA + " TEXT);");
            }else{
                SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS " + TABLE_LOG_DATAS + "( "
                		+ BaseColumns._ID + " INTEGER PRIMARY KEY, "
                		+ LOG_COLOMN_TIME + " INTEGER, "
                		+ LOG_COLOMN_ACTION + " TEXT, "
                		+ LOG_COLOMN_DATA + " TEXT);");
            }
        } catch (SQLException ex) {
        	LogUtil.d(TAG,"++++couldn't create table in downloads database");
            // Rethrown after logging so a failed schema change reaches the caller that is opening
            // the database.
            throw ex;
        }
    }
    
    private void dropTable(SQLiteDatabase db) {
        try {
            if(!(db instanceof SQLiteDatabase)){
            	db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG_DATAS);
            }
            else{
                SQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS " + TABLE_LOG_DATAS);
            }
        } catch (SQLException ex) {
        	LogUtil.d(TAG,"++++ouldn't drop table in downloads database");
            throw ex;
        }
    }
}
