/*
 * Stores favourite images in one SQLite table keyed by name. Access goes through a single shared
 * instance, and every public method is synchronized on it. Rows are written with a timestamp and
 * read back by toJson, newest first, as a data array.
 */
package com.baidu.image.viewimage.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的图片：以文件名（下载地址的 MD5）为键，记下地址、描述和本地路径.
 */
public class FavorStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "viewimage_favor.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "favor";

    /**
     * Built from the application context, so holding this singleton keeps no activity alive.
     */
    private static FavorStore sInstance;

    private FavorStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized FavorStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FavorStore(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, which lets replace overwrite a row. time holds the insert
        // moment in milliseconds and is what toJson sorts by.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, url TEXT, description TEXT,"
                + " path TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards all favourites and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** 收藏；同名的记录被替换 */
    public synchronized void add(String name, String url, String description, String path) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("description", description);
        values.put("path", path);
        values.put("time", System.currentTimeMillis());
        // replace deletes any row with the same name first, so re-adding a favourite gives it a
        // new time and moves it to the front in toJson.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized void remove(String name) {
        getWritableDatabase().delete(TABLE, "name = ?", new String[] { name });
    }

    /** 全部收藏，新的在前，写成列表接口的格式：data 中每项有 image_id、thumbnail_url、DownUrl、desc */
    public synchronized String toJson() {
        JSONArray data = new JSONArray();
        // The column order here fixes indexes 0 to 3 used below.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "name", "url", "description", "path" },
                null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("image_id", cursor.getString(0));
                item.put("DownUrl", cursor.getString(1));
                item.put("desc", cursor.getString(2));
                String path = cursor.getString(3);
                item.put("thumbnail_url", path != null && path.length() > 0 ? "file://" + path : cursor.getString(1));
                data.put(item);
            }
            // An empty table still yields {"data":[]}. null is returned only when a JSON put
            // fails.
            return new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean isFavored(String name) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "name" }, "name = ?",
                new String[] { name }, null, null, null);
        try {
            // True when a row matches; because name is the primary key, at most one can.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
