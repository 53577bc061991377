/*
 * Tests InvotationActivity against a LocalServer whose /app/discoverfriends answer reports three
 * phone-book contacts and no Weibo friends. The two load tests add a /app/getdiscoverfriends
 * answer, build the activity and poll until the count or the guess list updates before they check
 * the request parameters. holder reaches an invitation entry's ItemHolder through the tag of the
 * item found by its type. The WeChat test needs mounted external storage and an existing image
 * cache folder, because the share icon is expected to be written there.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.view.InvitationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import java.util.Map;

/** Invite friends, as the personal tab opens it: the ways to invite, friends the server suggests and how many wait in the phonebook. */
@RunWith(RobolectricTestRunner.class)
public class InvotationActivityTest {
    LocalServer server;

    @Before
    public void signInAndStartServer() throws Exception {
        // "me1" is the uid expected in both discover requests.
        LoginActivityTest.keepSignedIn("me1");
        server = LocalServer.start()
                .answer("/app/discoverfriends", "{\"code\":0,\"data\":{\"phonebookNum\":3,\"weiboNum\":0}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void suggestedFriendsAndPhonebookCountShow() throws Exception {
        // One suggested user, carol, fills the guess list.
        server.answer("/app/getdiscoverfriends", "{\"code\":0,\"data\":{\"totalNum\":1,\"friendNum\":1,\"friendList\":["
                + "{\"userInfo\":{\"uid\":\"u5\",\"userName\":\"carol\"},\"userSource\":{\"sourceId\":0}}]}}");
        final InvotationActivity activity = Robolectric.buildActivity(InvotationActivity.class).setup().get();
        // The entries to invite from: phonebook, Weibo, WeChat, QQ and the QR card.
        assertEquals(5, activity.invitationLayout.getChildCount());
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Waits for both results: entry type 1 shows phonebookNum, and carol appears in
                // the guess list.
                return "3".equals(holder(activity, 1).numText.getText().toString())
                        && HomeFeedTest.shows(activity.mGuessListView, "carol");
            }
        });
        assertEquals(View.VISIBLE, holder(activity, 1).numText.getVisibility());
        // Entry type 2 hides its count; weiboNum is 0 in the setup's answer.
        assertEquals(View.GONE, holder(activity, 2).numText.getVisibility());
        assertEquals("me1", server.params("/app/discoverfriends").get(0).get("uid"));
        Map<String, String> sent = server.params("/app/getdiscoverfriends").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("0", sent.get("pn"));
        // The suggestions are asked for as the first page (pn 0) of 30 rows.
        assertEquals("30", sent.get("rn"));
    }

    @Test
    public void refusedSuggestionsShowTheLoadError() throws Exception {
        // Code 1 makes the suggestion request fail.
        server.answer("/app/getdiscoverfriends", "{\"code\":1}");
        final InvotationActivity activity = Robolectric.buildActivity(InvotationActivity.class).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(activity.mGuessListView, activity.getString(R.string.warn_load_error_message));
            }
        });
        // After the error the presenter must no longer report loading.
        assertFalse(activity.guessPresenter.isLoading());
    }

    private static InvitationLayout.ItemHolder holder(InvotationActivity activity, int type) {
        // Each entry view carries its ItemHolder as its tag; findItemByType picks the entry by its
        // type number.
        return (InvitationLayout.ItemHolder) activity.invitationLayout.findItemByType(type).getTag();
    }

    /** The WeChat entry hands the invitation to the share with the app's share icon, saved for it. */
    @Test
    public void theWeChatEntrySharesTheInvitationWithTheAppsIcon() {
        // Without mounted storage the image cache folder could not be used for the icon.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's image cache folder stands on the device
        FileDirUtils.getImageCacheDirectory().mkdirs();
        InvotationActivity activity = Robolectric.buildActivity(InvotationActivity.class).setup().get();
        // Type 4 is the WeChat entry the test name refers to.
        activity.invitationLayout.findItemByType(4).performClick();
        // A non-empty share.png in the cache folder shows that the icon was saved for the share.
        assertTrue(new File(FileDirUtils.getImageCacheDirectory(), "share.png").length() > 0);
    }
}
