package com.baidu.image.cache;

import static org.junit.Assert.assertEquals;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
