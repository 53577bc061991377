package com.baidu.image.widget.areapicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据库：表area(id, name, parent_id)，省的parent_id为0
 */
public class AreaDatabase {

    private static final String DB_NAME = "area.db";

    private SQLiteDatabase db;

    /**
     * 数据库不存在时抛出异常
     */
    public void open(Context context) {
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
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
