/*
 * Builds every table in DbManager.registeredTables inside one app database file, on top of the
 * tables the base DatabaseHelper creates. Creation runs on create, again on every open, and on
 * upgrade, where each table's own upgrade hook runs after all the create statements.
 */
package com.baidu.image.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.image.framework.cache.DatabaseHelper;
import com.baidu.image.framework.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

import com.baidu.image.framework.entity.EntityMapper;

public class AppSqliteHelper extends DatabaseHelper {
	public AppSqliteHelper(Context context, String dbName) {
		super(context, dbName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		Logger.mainProcessLog("AppSQLHelper", "onCreate() ");
		// Only mappers registered before this runs get a table, so DbManager.registerTables must
		// be called before a helper opens its database.
		for(EntityMapper table : DbManager.registeredTables){
			String sql = table.getCreateSql();
			if(!(db instanceof SQLiteDatabase)){
	    	db.execSQL(sql);
	    }else{
	    	SQLiteInstrumentation.execSQL(db, sql);
	    }
		}
	}

	/**
	 * The database package's helper may have created the file with its own tables only.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// This reruns the create loop on every open, so each registered mapper's create SQL has to
		// tolerate an existing table, as CREATE TABLE IF NOT EXISTS does.
		onCreate(db);
	}

	@Override
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db,oldVersion,newVersion);
		Logger.mainProcessLog("AppSQLHelper", " oldVersion: " + oldVersion + " newVersion: " + newVersion);
		for(EntityMapper table : DbManager.registeredTables){
			String sql = table.getCreateSql();
	    	if(!(db instanceof SQLiteDatabase)){
	    		db.execSQL(sql);
	    	}else{
	    		SQLiteInstrumentation.execSQL(db, sql);
	    	}
		}
		// The upgrade hooks run after the create loop, so each hook can assume its table exists.
		for(EntityMapper table : DbManager.registeredTables){
			table.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
