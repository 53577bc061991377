/*
 * Serves province and city lists from a read-only SQLite database. open must run before any query;
 * on first use it builds the database from a CSV asset inside one transaction. getProvinces and
 * getCities both run the same parent_id lookup. close releases the handle, so any later query
 * needs another open.
 */
package com.baidu.image.widget.areapicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据库：表area(id, name, parent_id)，省的parent_id为0
 */
public class AreaDatabase {

    private static final String DB_NAME = "area.db";
    private static final String CSV_NAME = "area.csv";

    /**
     * Null until open succeeds and again after close.
     */
    private SQLiteDatabase db;

    /**
     * 数据库不存在时先由assets中的area.csv建库
     */
    public void open(Context context) throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // The database is built only when the file is missing; an existing file is opened as it
        // is, whatever the CSV asset now holds.
        if (!file.exists()) {
            create(context, file);
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * area.csv每行为id,name,parent_id；失败时删掉建了一半的库
     */
    private void create(Context context, File file) throws IOException {
        // Makes sure the databases directory exists before SQLite creates the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase out = SQLiteDatabase.openOrCreateDatabase(file, null);
        BufferedReader reader = null;
        boolean done = false;
        // Every insert runs in one transaction, so a failure rolls back all rows.
        out.beginTransaction();
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CSV_NAME), "UTF-8"));
            out.execSQL("CREATE TABLE area (id INTEGER PRIMARY KEY, name TEXT NOT NULL, parent_id INTEGER NOT NULL)");
            SQLiteStatement insert = out.compileStatement("INSERT INTO area (id, name, parent_id) VALUES (?, ?, ?)");
            String line;
            while ((line = reader.readLine()) != null) {
                // The split is a plain comma split with no quoting, so a name that contains a
                // comma, a blank line or a line with fewer than three fields makes parsing throw.
                String[] fields = line.split(",");
                insert.bindLong(1, Long.parseLong(fields[0]));
                insert.bindString(2, fields[1]);
                insert.bindLong(3, Long.parseLong(fields[2]));
                insert.executeInsert();
            }
            out.setTransactionSuccessful();
            done = true;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, and the handle is
            // closed either way before the file may be deleted.
            out.endTransaction();
            out.close();
            if (reader != null) {
                reader.close();
            }
            if (!done) {
                // Removing the partial database means the next open tries the build again.
                context.deleteDatabase(DB_NAME);
            }
        }
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public List<AreaItem> getProvinces() {
        return query("0");
    }

    public List<AreaItem> getCities(String provinceId) {
        return query(provinceId);
    }

    private List<AreaItem> query(String parentId) {
        List<AreaItem> items = new ArrayList<AreaItem>();
        // Rows come back in id order; a parent id with no children gives an empty list.
        Cursor cursor = db.rawQuery("SELECT id, name FROM area WHERE parent_id = ? ORDER BY id",
                new String[]{parentId});
        try {
            while (cursor.moveToNext()) {
                items.add(new AreaItem(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
