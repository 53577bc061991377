/*
 * Keeps one process-wide SQLite database holding a single download table. It exposes
 * content-provider style query, insert, update and delete calls that choose their behaviour from a
 * matched URI code. getInstance builds the helper once, and its constructor opens a writable
 * database at once, which triggers onCreate or onUpgrade. Each data call checks that the handle is
 * open, switches on the URI code, writes through the instrumentation helper, and notifies the
 * context's content resolver so that observers of the URI can re-query. Query results come back
 * wrapped so that cross-process cursor calls reach the real cursor.
 */
package com.baidu.music.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.baidu.music.util.LogUtil;
import com.baidu.uaq.agent.android.instrumentation.SQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME = "TingMp3DB.db";
    public static final int DATABASE_VERSION = 2;
    public static final int DOWNLOAD_ITEMS = 4;
    public static final int DOWNLOAD_ITEM_ID = 5;
    public static final String TABLE_DOWNLOAD = "download";
    private static final String TAG = "DownloadDatabaseHelper";
    /**
     * volatile lets the unsynchronised first check in getInstance see a fully built helper
     * published by another thread.
     */
    private static volatile DBHelper instance = null;
    /**
     * -1 is UriMatcher.NO_MATCH, so an unregistered URI yields -1 and falls to each switch's
     * default branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    private SQLiteDatabase mDatabase = null;
    private Context mContext;

    static
    {
        URI_MATCHER.addURI("TingMp3", "download", 4);
        // Codes 4 and 5 equal DOWNLOAD_ITEMS and DOWNLOAD_ITEM_ID; "#" matches only a numeric
        // segment, such as download/12.
        URI_MATCHER.addURI("TingMp3", "download/#", 5);
    }

    DBHelper(Context context, String name, int version)
    {
        super(context, name, null, version);
        this.mContext = context;
        // The database is opened inside the constructor, so table creation or upgrade happens on
        // the thread that first calls getInstance.
        openDataBase();
    }

    /**
     * The arguments of the first call win; later calls get the same helper even if they pass a
     * different name or version.
     */
    public static DBHelper getInstance(Context context, String name, int version)
    {
        if (instance != null)
            return instance;
        synchronized (DBHelper.class)
        {
            if (instance == null)
                instance = new DBHelper(context, name, version);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        LogUtil.d("DownloadDatabaseHelper", "+++DatabaseHelper create new database!!!");
        createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        LogUtil.d("DownloadDatabaseHelper", "+++updateDatabase,fromVersion:" + oldVersion + ",toVersion:" + newVersion);
        // The upgrade drops and recreates the table, so every stored download row is lost when the
        // version rises.
        dropTable(database);
        createTable(database);
    }

    public void openDataBase()
    {
        try
        {
            this.mDatabase = getWritableDatabase();
            LogUtil.d("DownloadDatabaseHelper", "+++DatabaseHelper open database!!!");
        }
        catch (IllegalStateException | SQLiteException e)
        {
            // A failed open leaves mDatabase null; every data method then silently returns null or
            // 0 rather than throwing.
            this.mDatabase = null;
        }
    }

    private void createTable(SQLiteDatabase database)
    {
        try
        {
            String sql = "CREATE TABLE IF NOT EXISTS download( _id INTEGER PRIMARY KEY,_data TEXT ,url TEXT , url_md TEXT ,singer_img TEXT,lyric_url TEXT , track_title TEXT,artist TEXT,album TEXST,file_type INTEGER , postfix TEXT ,total_bytes INTEGER,current_bytes INTEGER, save_path TEXT ,save_name TEXT,file_name TEXT,visibility INTEGER,control INTEGER,status INTEGER,added_time INTEGER,last_mod INTEGER ,scanned INTEGER ,bitrate TEXT ,song_id INTEGER );";
            if (!(database instanceof SQLiteDatabase))
            {
                database.execSQL(sql);
                return;
            }
            SQLiteInstrumentation.execSQL(database, sql);
            return;
        }
        catch (SQLException e)
        {
            LogUtil.d("DownloadDatabaseHelper", "++++couldn't create table in downloads database");
            // The exception is rethrown after logging, so a failed create or drop surfaces from
            // onCreate or onUpgrade.
            throw e;
        }
    }

    private void dropTable(SQLiteDatabase database)
    {
        try
        {
            String sql = "DROP TABLE IF EXISTS download";
            if (!(database instanceof SQLiteDatabase))
            {
                database.execSQL(sql);
                return;
            }
            SQLiteInstrumentation.execSQL(database, sql);
            return;
        }
        catch (SQLException e)
        {
            LogUtil.d("DownloadDatabaseHelper", "++++ouldn't drop table in downloads database");
            throw e;
        }
    }

    /**
     * Only the collection code 4 is served; a single-item URI or an unknown URI returns null, as
     * does a closed database.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor result = null;
        int match = URI_MATCHER.match(uri);
        LogUtil.d("DownloadDatabaseHelper", "+++query,url:" + uri + ",table:" + match);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        if ((this.mDatabase != null) && (this.mDatabase.isOpen()))
        {
            switch (match)
            {
            case 4:
            {
                // When no order is given, or the given order is empty, the newest downloads come
                // first.
                String orderBy = (sortOrder != null && sortOrder.length() != 0) ? sortOrder : "added_time DESC";
                builder.setTables("download");
                if (selectionArgs != null)
                {
                    int count = selectionArgs.length;
                    for (int index = 0; index < count; index++)
                        LogUtil.d("DownloadDatabaseHelper", "query string selectionArgs: " + selectionArgs[index]);
                }
                Cursor cursor = builder.query(this.mDatabase, projection, selection, selectionArgs, null, null, orderBy, null);
                // The wrapper casts the cursor to CrossProcessCursor, so the query's cursor must
                // implement that interface.
                result = (cursor != null) ? new ReadOnlyCursorWrapper(cursor) : cursor;
                break;
            }
            default:
                break;
            }
        }
        return result;
    }

    public Uri insert(Uri uri, ContentValues values)
    {
        Uri newUri = insertInternal(uri, values);
        // On success, observers are notified twice: insertInternal notifies the new row's URI, and
        // this line notifies the collection URI passed in.
        if (newUri != null)
            this.mContext.getContentResolver().notifyChange(uri, null);
        return newUri;
    }

    /**
     * Every exception is caught and printed, and the caller then sees null exactly as for a closed
     * database or an unmatched URI.
     */
    private Uri insertInternal(Uri uri, ContentValues values)
    {
        Uri result = null;
        try
        {
            int match = URI_MATCHER.match(uri);
            LogUtil.d("DownloadDatabaseHelper", "+++insertInternal,uri:" + uri + ",match:" + match);
            if ((this.mDatabase != null) && (this.mDatabase.isOpen()))
            {
                Uri newUri = null;
                switch (match)
                {
                case 4:
                {
                    SQLiteDatabase database = this.mDatabase;
                    long rowId;
                    if (!(database instanceof SQLiteDatabase))
                        rowId = database.insert("download", "", values);
                    else
                        rowId = SQLiteInstrumentation.insert(database, "download", "", values);
                    // SQLiteDatabase.insert returns -1 on failure, and only a positive row id
                    // builds a result URI.
                    if (rowId > 0L)
                    {
                        // The row id is appended to the table's content URI, so row 7 yields the
                        // content URI followed by "/7".
                        newUri = Uri.parse(DBConfig.DownloadItemColumns.getContentUri() + "/" + rowId);
                        this.mContext.getContentResolver().notifyChange(newUri, null);
                        LogUtil.d("DownloadDatabaseHelper", "+++insert DOWNLOAD_ITEMS,newUri:" + newUri);
                    }
                    break;
                }
                default:
                    break;
                }
                result = newUri;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int count = 0;
        int match = URI_MATCHER.match(uri);
        LogUtil.d("DownloadDatabaseHelper", "+++update,uri:" + uri + ",match:" + match);
        if ((this.mDatabase != null) && (this.mDatabase.isOpen()))
        {
            switch (match)
            {
            case 4:
                // An empty ContentValues is not sent to the database and counts as zero rows, yet
                // the change notification still fires.
                if (values.size() > 0)
                {
                    try
                    {
                        SQLiteDatabase database = this.mDatabase;
                        if (!(database instanceof SQLiteDatabase))
                            count = database.update("download", values, selection, selectionArgs);
                        else
                            count = SQLiteInstrumentation.update(database, "download", values, selection, selectionArgs);
                    }
                    catch (Exception e)
                    {
                        // Failures in the collection case are swallowed and reported as 0; the
                        // single-item case below has no such catch.
                        e.printStackTrace();
                        count = 0;
                    }
                }
                else
                {
                    count = 0;
                }
                this.mContext.getContentResolver().notifyChange(uri, null);
                break;
            case 5:
            {
                // For download/12 the path segments are "download" and "12", giving the clause
                // "_id = 12"; the caller's selection and arguments are ignored here.
                String where = "_id = " + Long.parseLong(uri.getPathSegments().get(1));
                if (values.size() > 0)
                {
                    LogUtil.d("DownloadDatabaseHelper", "+++DOWNLOAD_ITEM_ID,update ,mywhere:" + where);
                    SQLiteDatabase database = this.mDatabase;
                    if (!(database instanceof SQLiteDatabase))
                        count = database.update("download", values, where, null);
                    else
                        count = SQLiteInstrumentation.update(database, "download", values, where, null);
                }
                else
                {
                    count = 0;
                }
                // The notification is sent even when no row matched.
                this.mContext.getContentResolver().notifyChange(uri, null);
                break;
            }
            default:
                LogUtil.d("DownloadDatabaseHelper", "++unknown uri!");
                break;
            }
        }
        return count;
    }

    /**
     * Only the collection URI deletes; with a null selection every download row is removed. The
     * count is 0 for a closed database or any other URI.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int count = 0;
        int match = URI_MATCHER.match(uri);
        LogUtil.d("DownloadDatabaseHelper", "+++delete,uri:" + uri);
        if ((this.mDatabase != null) && (this.mDatabase.isOpen()))
        {
            switch (match)
            {
            case 4:
            {
                SQLiteDatabase database = this.mDatabase;
                if (!(database instanceof SQLiteDatabase))
                    count = database.delete("download", selection, selectionArgs);
                else
                    count = SQLiteInstrumentation.delete(database, "download", selection, selectionArgs);
                this.mContext.getContentResolver().notifyChange(uri, null);
                break;
            }
            default:
                break;
            }
        }
        return count;
    }

    public void closeDataBase()
    {
        if ((this.mDatabase != null) && (this.mDatabase.isOpen()))
        {
            try
            {
                this.mDatabase.close();
            }
            catch (Exception e)
            {
                // retry once before reporting the failure
                this.mDatabase.close();
                LogUtil.e("DownloadDatabaseHelper", "closeDataBase error");
                e.printStackTrace();
            }
        }
    }

    /**
     * The database is closed when the helper is finalised, after the superclass finaliser has run.
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        super.finalize();
        closeDataBase();
    }

    /**
     * Forwards the three CrossProcessCursor methods to the wrapped cursor, while all other cursor
     * calls go through CursorWrapper.
     */
    private class ReadOnlyCursorWrapper extends CursorWrapper
        implements CrossProcessCursor
    {
        private CrossProcessCursor mCursor;

        public ReadOnlyCursorWrapper(Cursor cursor)
        {
            super(cursor);
            this.mCursor = ((CrossProcessCursor)cursor);
        }

        @Override
        public void fillWindow(int position, CursorWindow window)
        {
            this.mCursor.fillWindow(position, window);
        }

        @Override
        public CursorWindow getWindow()
        {
            return this.mCursor.getWindow();
        }

        @Override
        public boolean onMove(int oldPosition, int newPosition)
        {
            return this.mCursor.onMove(oldPosition, newPosition);
        }
    }
}
