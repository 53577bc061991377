/*
 * Checks the download task store against Robolectric's application. Two tasks are inserted into
 * the same folder, and an update keyed on its uri gives the first task a new path. A query
 * filtered on tasktype then has to find only that task, with the new path.
 */
package com.baidu.down.request.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseMngTest {

    @Test
    public void downloadTaskIsStoredFoundAndMoved() {
        DatabaseMng tasks = new DatabaseMng(RuntimeEnvironment.getApplication());
        long id = tasks.insert("http://127.0.0.1/a.mp3", "a.mp3", "/sdcard/music", 2);
        tasks.insert("http://127.0.0.1/b.mp3", "b.mp3", "/sdcard/music", 1);
        assertTrue(id > 0);

        ContentValues moved = new ContentValues();
        moved.put("path", "/sdcard/done");
        // Only the first task has this uri, so the update must report exactly one changed row.
        assertEquals(1, tasks.update(moved, "uri=?", new String[] {"http://127.0.0.1/a.mp3"}));

        // The tasktype value is passed as the string "2". The second task was inserted with type
        // 1, so the single row found has to be a.mp3.
        Cursor cursor = tasks.query(new String[] {"name", "path", "tasktype"}, "tasktype=?",
                new String[] {"2"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("a.mp3", cursor.getString(0));
        assertEquals("/sdcard/done", cursor.getString(1));
        cursor.close();
    }
}
