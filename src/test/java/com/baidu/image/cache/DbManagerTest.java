package com.baidu.image.cache;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.util.Base64;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.oldprotocol.version1.V1UserInfoProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's database file is opened by both database packages: the contacts that chat screens
 * read through the cache package's user table and the database package's contact table live in
 * it, whichever package opened the file first.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private static ArrayList<String> uids(String uid) {
        return new ArrayList<String>(Collections.singletonList(uid));
    }

    private static UserInfoProtocol user(String uid) {
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid(uid);
        return user;
    }

    /** A first release's notice as its table held it: the parcel of a V1NoticeProtocol, in Base64. */
    private static String legacyNotice(String id, String time) {
        V1UserInfoProtocol sender = new V1UserInfoProtocol();
        sender.setUid("7");
        Parcel parcel = Parcel.obtain();
        parcel.writeValue("1");
        parcel.writeValue(null);
        parcel.writeInt(4);
        parcel.writeString(V1UserInfoProtocol.class.getName());
        sender.writeToParcel(parcel, 0);
        parcel.writeValue(null);
        parcel.writeValue(null);
        parcel.writeValue(time);
        parcel.writeValue(id);
        String content = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
        parcel.recycle();
        return content;
    }

    /** The app's start-up sets up the user's database, and a sign-in switches both to the user's file. */
    private static BaiduImageApplication signIn(String uid) {
        BaiduImageApplication app = BaiduImageApplication.getInstance();
        app.initEnvWhenSplashing();
        app.getDataManager().switchUser(uid);
        app.getDbManager().switchUser(uid);
        return app;
    }

    @Test
    public void theCacheTablesAreFoundInAFileTheDatabasePackageMade() {
        BaiduImageApplication app = signIn("101");
        app.getDbManager().getContactDao().saveContacts(Collections.singletonList(user("7")));

        app.getDataManager().getUserInfoDb().saveUsers(Collections.singletonList(user("8")));
        assertEquals(1, app.getDataManager().getUserInfoDb().queryUsers(uids("8")).size());
    }

    @Test
    public void theDatabaseTablesAreFoundInAFileTheCachePackageMade() {
        BaiduImageApplication app = signIn("102");
        app.getDataManager().getUserInfoDb().saveUsers(Collections.singletonList(user("8")));

        app.getDbManager().getContactDao().saveContacts(Collections.singletonList(user("7")));
        assertEquals(1, app.getDbManager().getContactDao().queryContacts(uids("7")).size());
    }

    /** A first release's user file with two notices whose time is empty. */
    private static void firstReleaseFile(String uid) {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(uid + ".db",
                Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE NoticeMessage (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " CONTENT TEXT, TIMESTAMP LONG, DELETE_FLAG BOOLEAN)");
        for (String id : new String[] {"1", "2"}) {
            ContentValues row = new ContentValues();
            row.put("CONTENT", legacyNotice(id, ""));
            row.put("TIMESTAMP", 0L);
            old.insert("NoticeMessage", null, row);
        }
        old.setVersion(1);
        old.close();
    }

    @Test
    public void noticesOfAFirstReleaseFileWithoutATimeAreKeptByTheUpgrade() {
        firstReleaseFile("103");
        // Every app start in this JVM registers the tables again; one process registers them once.
        DbManager.registeredTables.clear();
        BaiduImageApplication app = signIn("103");
        assertEquals(2, app.getDataManager().getNoticeDb().count());
    }

    @Test
    public void noticesOfAFirstReleaseFileWithoutATimeAreKeptByTheDatabasePackagesUpgrade() {
        firstReleaseFile("104");
        BaiduImageApplication app = signIn("104");
        assertEquals(2, app.getDbManager().getNoticeDb().count());
    }
}
