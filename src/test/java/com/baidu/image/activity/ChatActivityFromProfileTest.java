/*
 * Covers chat flows against an AppServer, with LocalServer pointed at its URL and "alice" signed
 * in before each test. After each test the server is stopped, the user is logged out, and the URL
 * override is cleared. Each test opens the chat through a user page's chat button, either inline
 * or through chatFromPage. The tests then send a text and find it again on reopening, send a
 * rotated photo, read the contact's title while the server is down, and block the user from the
 * menu. Asynchronous results are awaited with LocalServer.idleUntil.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.detail.ImageDetailActivityTest;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import appserver.AppServer;

/**
 * The chat button on a user's page opens the chat; a text sent by a user signed in through the
 * app's screens goes through the IM client, is sent, and is in the history when the chat reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityFromProfileTest {
    AppServer server;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        LocalServer.pointAt(server.url());
        LoginActivityTest.signIn("alice");
    }

    @After
    public void stopServer() {
        server.stop();
        UserManager.getInstance().logout();
        // Clearing the replacer's server URL sends later tests back to the app's default server
        // address.
        BaiduImageApplication.getInstance().getUrlReplacer().setServerUrl(null);
    }

    @Test
    public void chatFromAUsersPageSendsAText() throws Exception {
        // The page takes the user as its "user" extra; uid 1001 is the user that the chat is
        // opened with.
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid("1001");
        user.setUserName("Lina");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("user", user);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        page.findViewById(R.id.chat).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.et_send_message);
        input.setText("hi Lina");
        // The send button is visible only while the input holds text.
        assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
        chat.sendButton.performClick();
        // The input is cleared on tap, before any answer from the server arrives.
        assertEquals("", input.getText().toString());
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(chat.findViewById(R.id.listview), "hi Lina");
            }
        });
        // With the input empty again, the send button is hidden.
        assertTrue(chat.sendButton.getVisibility() != View.VISIBLE);
        // sent: no failure mark on the row
        assertTrue(chat.findViewById(R.id.news_prompt_icon).getVisibility() != View.VISIBLE);

        // A second activity built from the same intent must find the message without the first
        // instance's list, so the text has to come back as history.
        final ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(again.findViewById(R.id.listview), "hi Lina");
            }
        });
    }

    /** Opens the chat from the page of the user with this uid, as its chat button does. */
    private static ChatActivity chatFromPage(String uid) {
        // Only the uid is set; anything else the chat shows for this user has to come from its own
        // fetch.
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("user", user);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        page.findViewById(R.id.chat).performClick();
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** A photo taken sideways (its EXIF turns it a quarter) is sent, and shown, upright. */
    @Test
    public void aPhotoTakenSidewaysIsSentUpright() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sideways.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A 60-wide, 40-tall landscape JPEG.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Quarter-turn EXIF orientation: drawn upright, the 60x40 image becomes 40 wide and 60
        // tall.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        final ChatActivity chat = chatFromPage("1001");
        chat.findViewById(R.id.btn_camera).performClick();
        ArrayList<String> picked = new ArrayList<String>(Collections.singletonList(photo.getPath()));
        // Answers the picker started by the camera button with RESULT_OK and the photo's path
        // under "image_select_result".
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_select_result", picked));
        // The image row appears only after the photo has been processed and sent.
        LocalServer.idleUntil(() -> chat.findViewById(R.id.iv_chat_content_image) != null);
        ViewGroup.LayoutParams shown = chat.findViewById(R.id.iv_chat_content_image).getLayoutParams();
        // Height above width means the EXIF rotation was applied, since the raw pixels are wider
        // than they are tall.
        assertTrue(shown.height > shown.width);
    }

    /** The chat keeps the contact it fetched, and shows it from there once the server is out of reach. */
    @Test
    public void theChatsContactIsKeptWhereTheChatReadsIt() throws Exception {
        // Uid 1002's title is "Marco" as the AppServer serves it.
        final TextView first = (TextView) chatFromPage("1002").findViewById(R.id.tv_title);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "Marco".equals(first.getText().toString());
            }
        });
        // With the server down, the second chat can only show "Marco" from the copy that the first
        // fetch kept.
        server.stop();
        final TextView again = (TextView) chatFromPage("1002").findViewById(R.id.tv_title);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "Marco".equals(again.getText().toString());
            }
        });
    }

    /** Blocking from the chat's menu: the replacement keeps the block, and the chat says the user is blocked. */
    @Test
    public void aBlockFromTheMenuShowsInTheChat() throws Exception {
        final ChatActivity chat = chatFromPage("1002");
        chat.findViewById(R.id.btn_more).performClick();
        // The more button opens a dialog; the block entry is found by its label in the dialog's
        // view tree and tapped.
        ImageDetailActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                chat.getString(R.string.btn_more_chat_block)).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The block is confirmed by the hint text showing up as a row in the chat's list.
                return HomeFeedTest.shows(chat.findViewById(R.id.listview), chat.getString(R.string.toast_chat_block_hint));
            }
        });
    }
}
