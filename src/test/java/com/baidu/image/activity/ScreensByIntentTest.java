/*
 * Opens screens directly from their intents under Robolectric and checks what each one does. Each
 * test runs with a locally saved user and a running LocalServer. The screens tested are the app
 * guide, the tag editor, the two-step video-link upload, the large avatar, a web page and the
 * debug server switch. Where a screen talks to the server, the test scripts LocalServer's answer
 * and then waits for or inspects the requests it received.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

/** Screens that nothing in the app opens, doing their jobs when the host starts them by their intents. */
@RunWith(RobolectricTestRunner.class)
public class ScreensByIntentTest {
    LocalServer server;
    /**
     * One user object serves two tests: it is saved as the signed-in user and handed to the avatar
     * screen as its extra.
     */
    UserInfoProtocol me = new UserInfoProtocol();

    @Before
    public void signIn() throws Exception {
        server = LocalServer.start();
        me.setUid("me1");
        me.setUserType(1);
        me.setPortrait("http://pic.example/me.jpg");
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theGuideEndsPastItsLastPictureAndIsNotShownAgain() {
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        // Page 2 shows the begin button, but the guide still counts as unseen.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.app_guide_begin_button).getVisibility());
        assertTrue(AppPrefs.isFirstShowAppGuide());
        // Moving past the last picture to page 3 finishes the guide and clears the first-show
        // flag.
        pages.setCurrentItem(3);
        assertTrue(guide.isFinishing());
        assertFalse(AppPrefs.isFirstShowAppGuide());
    }

    @Test
    public void aTypedTagJoinsThePicturesTags() {
        ArrayList<TagModel> tags = new ArrayList<TagModel>();
        tags.add(new TagModel("sea"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagPictureActivity.class)
                .putParcelableArrayListExtra("extra_tag_list", tags);
        // The tag list starts with "sea", so a typed "sun" should come back as the second of two
        // tags.
        TagPictureActivity page = Robolectric.buildActivity(TagPictureActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.edit_tag_textview)).setText("sun");
        page.findViewById(R.id.title_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ArrayList<TagModel> result = shadowOf(page).getResultIntent().getParcelableArrayListExtra("extra_result_list");
        assertEquals("sun", result.get(1).getName());
        assertEquals(2, result.size());
    }

    @Test
    public void anEmojiPastedOverPartOfATagIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagPictureActivity.class);
        TagPictureActivity page = Robolectric.buildActivity(TagPictureActivity.class, intent).setup().get();
        EditText tag = (EditText) page.findViewById(R.id.edit_tag_textview);
        tag.setText("sunny");
        tag.setSelection(0, 2);
        // Replaces the first two characters with a single emoji, written as a surrogate pair. The
        // field refuses the change, so the text stays "sunny".
        tag.getText().replace(0, 2, "\uD83D\uDE00");
        assertEquals("sunny", tag.getText().toString());
    }

    @Test
    public void aVideoLinkWithItsDescriptionGoesToTheServer() throws Exception {
        // The server answers the upload with code 0.
        server.answer("/app/uploadvideolink", "{\"code\":0}");
        UploadVideoLinkActivity link = Robolectric.buildActivity(UploadVideoLinkActivity.class).setup().get();
        ((EditText) link.findViewById(R.id.upload_link_editor)).setText("http://video.example/v1");
        link.findViewById(R.id.title_done).performClick();
        Intent next = shadowOf(link).getNextStartedActivityForResult().intent;
        UploadVideoLinkFinishActivity finish = Robolectric.buildActivity(UploadVideoLinkFinishActivity.class, next).setup().get();
        ((EditText) finish.findViewById(R.id.upload_des_editor)).setText("my clip");
        finish.findViewById(R.id.title_done).performClick();
        // The description screen finishes with result code 1, and passing that result back makes
        // the link screen finish too.
        assertEquals(1, shadowOf(finish).getResultCode());
        shadowOf(link).receiveResult(next, 1, null);
        assertTrue(link.isFinishing());
        // The upload runs asynchronously, so the test waits until exactly one request has arrived.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/uploadvideolink").size() == 1;
            }
        });
        String sent = server.requests("/app/uploadvideolink").get(0);
        // The request's text must carry both the link and the description.
        assertTrue(sent, sent.contains("http://video.example/v1") && sent.contains("my clip"));
    }

    @Test
    public void theAvatarShowsLargeAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarDetailActivity.class)
                .putExtra("extra.bundle.avatar.data", me);
        AvatarDetailActivity avatar = Robolectric.buildActivity(AvatarDetailActivity.class, intent).setup().get();
        assertFalse(avatar.isFinishing());
        avatar.findViewById(R.id.iv_avatar_detail).performClick();
        assertTrue(avatar.isFinishing());
    }

    @Test
    public void theBurnPageLoadsTheSignedInUsersCampaignPage() {
        BurnWebActivity page = Robolectric.buildActivity(BurnWebActivity.class).setup().get();
        // The URL is the one most recently loaded into the page's WebView; it must name the
        // campaign path and the signed-in uid.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("app/indexactivity") && url.contains("uid=me1"));
    }

    @Test
    public void theDebugPageSwitchesToAConfiguredServer() throws Exception {
        // The host list has one entry, which the screen shows as a full URL with a scheme and a
        // trailing slash.
        server.answer("/appdebughost.php", "{\"data\":[{\"host\":\"qa.example:8080\"}]}");
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        final ListView servers = (ListView) debug.findViewById(R.id.server_list);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return servers.getAdapter() != null;
            }
        });
        // The configured host is the list's last item, after the screen's own entries.
        int last = servers.getAdapter().getCount() - 1;
        assertEquals("http://qa.example:8080/", ((Map<?, ?>) servers.getAdapter().getItem(last)).get("server_url"));
        servers.performItemClick(null, last, last);
        // Clicking the item switches the application config to that server.
        assertEquals("http://qa.example:8080/", BaiduImageApplication.getInstance().getConfig().getServerUrl());
    }
}
