/*
 * Simulates a tap on a push notification by calling the receiver's four-argument callback with a
 * JSON custom content, then follows the activities it starts. The receiver must start
 * MainActivity, and once its splash is skipped MainActivity goes on to start the page the push
 * names. tapPush holds that shared path and returns the first started intent of the wanted page
 * class, or null if none came. One test checks the tag handed to VipActivity. The other runs
 * against a local AppServer, seeds a comment and waits for the detail page to show it.
 */
package com.baidu.image.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.foundsubsidiary.VipActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.home.HomeFeedTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;

import appserver.AppServer;

/** A tapped push notification opens the app, which opens the page the push names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTapTest {

    @Test
    public void aTappedExpertsPushOpensTheExpertsPageForItsTag() {
        // behiveType 14 leads to VipActivity; the content text " cats " must arrive as queryTag
        // "cats", with its padding trimmed.
        Intent page = tapPush("{\"behiveType\":\"14\",\"contentText\":\" cats \"}", VipActivity.class);
        assertEquals("cats", page.getStringExtra("queryTag"));
    }

    /** Against the server's replacement: a picture's push opens that picture's detail, which lists its comments. */
    @Test
    public void aTappedPicturePushOpensThatPicturesDetail() throws Exception {
        AppServer server = AppServer.start();
        // LocalServer is pointed at the server before the detail page is built, so the page's
        // comment request reaches this server.
        LocalServer.pointAt(server.url());
        try {
            // The first picture of the hot list supplies both the picId for the push and the
            // objUrl sent as its content text, so the push names a picture the server actually
            // has.
            InputStream hot = new URL(server.url() + "app/hot").openStream();
            JsonObject pic = JsonParser.parseString(new String(hot.readAllBytes(), "UTF-8")).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("picList").get(0).getAsJsonObject();
            hot.close();
            String pid = pic.get("picId").getAsString();
            // Posting the comment as user 1002 before the tap gives the detail page one comment,
            // "Lovely", to list; the response body is not read.
            new URL(server.url() + "app/comment?uid=1002&picId=" + pid + "&text=Lovely").openStream().close();

            // Type 23 with the picture's pid is expected to open ImageDetailActivity.
            Intent page = tapPush("{\"behiveType\":\"23\",\"activeId\":\"0\",\"albumId\":\"1\",\"pid\":\"" + pid
                    + "\",\"contentText\":\"" + pic.get("objUrl").getAsString() + "\"}", ImageDetailActivity.class);
            final ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, page).setup().get();
            // The comments load asynchronously, so the test idles until the text appears in the
            // view tree instead of asserting at once.
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return HomeFeedTest.shows(detail.getWindow().getDecorView(), "Lovely");
                }
            });
        } finally {
            // Stopped in finally, so a failed assertion still shuts the server down.
            server.stop();
        }
    }

    /** Taps a push with this custom content; the app opens, its splash is skipped, and the page of type page it opens is answered. */
    private static Intent tapPush(String customContent, Class<?> type) {
        // Login skip is set before the tap, so MainActivity, built below, already finds it in
        // place.
        AppPrefs.setLoginSkip(true);
        Application app = RuntimeEnvironment.getApplication();
        new ClientPushMessageReceiver().a(app, "title", "text", customContent);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // MainActivity is built from the very intent the tap started, so whatever the receiver put
        // into that intent reaches the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        // Idling the main looper runs the work posted by the skip click, so the page start is
        // queued before it is read.
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities first; those are skipped until one of the wanted
        // class turns up, and a null ends the loop and is returned as is.
        while (page != null && !type.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(main).getNextStartedActivity();
        }
        return page;
    }
}
