/*
 * Exercises ImChatManager against the IM client classes it wraps. Each test creates a manager,
 * initialises it with the application, logs a user in and idles the main looper so the login and
 * the callbacks that follow can run. Callbacks registered by the test append what they are given
 * to the instance's lists, and assertions read those lists after each idle. The tests cover
 * sending, history, the inbox and deletion, closing and logging out, a message from a second
 * ImpClient session, and an image message's file and dimensions.
 */
package com.baidu.image.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.imc.callback.PageableResult;
import com.baidu.imc.callback.PageableResultCallback;
import com.baidu.imc.client.IMConversation;
import com.baidu.imc.client.ImpClient;
import com.baidu.imc.impl.im.message.BDHiIMImageMessage;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.impl.im.message.BDHiIMTextMessage;
import com.baidu.imc.impl.im.message.content.BDHiTextMessageContent;
import com.baidu.imc.message.IMInboxEntry;
import com.baidu.imc.message.IMMessage;
import com.baidu.imc.message.TextMessage;
import com.baidu.imc.message.content.ImageMessageContent;
import com.baidu.imc.message.content.TextMessageContent;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.IMMessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImChatManagerTest {

    /**
     * Each callback kind appends here. JUnit builds a new test instance for each test method, so
     * every test starts with empty lists.
     */
    private final List<BDHiIMMessage> received = new ArrayList<BDHiIMMessage>();
    private final List<BDHiIMMessage> changed = new ArrayList<BDHiIMMessage>();
    private final List<List<IMInboxEntry>> inboxes = new ArrayList<List<IMInboxEntry>>();
    private final List<IMMessage> history = new ArrayList<IMMessage>();

    /**
     * Runs every task queued on the main looper. The tests call it after each login, send or
     * history query, before they read states or callback lists.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sentTextShowsInConversationHistoryAndInbox() {
        ImChatManager manager = new ImChatManager();
        manager.init("key", RuntimeEnvironment.getApplication());
        manager.login("alice", "token");
        idle();
        // Login state and connection state are static fields of ImChatManager, read directly
        // rather than through the manager instance.
        assertEquals(ImChatManager.UserState.ONLINE, ImChatManager.userState);
        assertEquals(ImChatManager.ConnectionState.CONNECTED, ImChatManager.connectionState);

        manager.setInboxCallback(new InboxCallback() {
            @Override
            public void onInboxEntries(List<IMInboxEntry> entries) {
                inboxes.add(entries);
            }
        });
        manager.openConversation("bob", new MessageCallback() {
            @Override
            public void onMessageReceived(BDHiIMMessage message) {
                received.add(message);
            }

            @Override
            public void onMessageChanged(BDHiIMMessage message) {
                changed.add(message);
            }
        });
        // The sender's own message reaches the open conversation's callback: one onMessageReceived
        // with the text and addresser alice, then one onMessageChanged whose status is SENT.
        manager.sendTextMessage("alice", "hello bob");
        idle();

        assertEquals(1, received.size());
        assertEquals("hello bob", text(received.get(0)));
        assertEquals("alice", received.get(0).getAddresserID());
        assertEquals(1, changed.size());
        assertEquals(IMMessageStatus.SENT, changed.get(0).getStatus());

        // History is paged. Page 0 holds just the one message sent, matched by message ID against
        // what the callback received.
        manager.getMessageHistory(0, new PageableResultCallback<IMMessage>() {
            @Override
            public void result(PageableResult<IMMessage> result, Throwable throwable) {
                history.addAll(result.getList());
            }
        });
        idle();
        assertEquals(1, history.size());
        assertEquals(received.get(0).getMessageID(), history.get(0).getMessageID());

        List<IMInboxEntry> entries = manager.getConversations();
        assertEquals(1, entries.size());
        assertEquals("bob", ChatIds.getUserId(entries.get(0)));
        assertTrue(!inboxes.isEmpty());
        // The last inbox delivery must lead with bob's conversation, so the inbox callback fired
        // for the send.
        assertEquals("bob", ConversationIdUtils.extractConversationId(inboxes.get(inboxes.size() - 1).get(0)));

        manager.deleteConversation(entries.get(0).getID());
        assertTrue(manager.getConversations().isEmpty());

        // With the conversation closed its callback is no longer fed, so received stays at one
        // after the second send.
        manager.closeConversation();
        manager.sendTextMessage("alice", "nobody listens");
        idle();
        assertEquals(1, received.size());

        // After logout the state is LOGOUT and getConversations returns null rather than an empty
        // list.
        manager.logout();
        idle();
        assertEquals(ImChatManager.UserState.LOGOUT, ImChatManager.userState);
        assertNull(manager.getConversations());
    }

    @Test
    public void messageFromAnotherUserReachesOpenConversationAndInbox() {
        ImChatManager manager = new ImChatManager();
        manager.init("key", RuntimeEnvironment.getApplication());
        manager.login("carol", "token");
        idle();
        manager.setInboxCallback(new InboxCallback() {
            @Override
            public void onInboxEntries(List<IMInboxEntry> entries) {
                inboxes.add(entries);
            }
        });

        // A second, independent client session plays dave and sends to carol through its own
        // conversation, so the manager sees a message arrive from another user rather than one of
        // its own sends.
        ImpClient dave = new ImpClient();
        dave.connect();
        dave.login("dave", "secret");
        IMConversation toCarol = dave.openIMConversation(AddresseeType.USER, "carol");
        TextMessage unread = dave.getMessageHelper().newTextMessage();
        BDHiTextMessageContent first = new BDHiTextMessageContent();
        first.setText("are you there?");
        unread.addText(first);
        toCarol.sendMessage(unread);
        idle();
        // Before carol opens the conversation the message only counts as unread and reaches the
        // inbox callback under dave's entry.
        assertEquals(1, manager.getConversations().get(0).getUnreadCount());
        assertEquals("dave", ChatIds.getUserId(inboxes.get(inboxes.size() - 1).get(0)));

        manager.openConversation("dave", new MessageCallback() {
            @Override
            public void onMessageReceived(BDHiIMMessage message) {
                received.add(message);
            }

            @Override
            public void onMessageChanged(BDHiIMMessage message) {
                changed.add(message);
            }
        });
        TextMessage live = dave.getMessageHelper().newTextMessage();
        BDHiTextMessageContent second = new BDHiTextMessageContent();
        second.setText("hello carol");
        live.addText(second);
        toCarol.sendMessage(live);
        idle();

        // Only the message sent after opening reaches the callback, since received was empty
        // before it; opening also brings the unread count to 0.
        assertEquals(1, received.size());
        assertEquals("hello carol", text(received.get(0)));
        assertEquals(0, manager.getConversations().get(0).getUnreadCount());
    }

    @Test
    public void sentImageCarriesItsFileAndSize() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.png");
        // A 3x2 PNG is written so that the width and height asserted below must come from the file
        // itself.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImChatManager manager = new ImChatManager();
        manager.init("key", RuntimeEnvironment.getApplication());
        manager.login("erin", "token");
        idle();
        manager.openConversation("frank", new MessageCallback() {
            @Override
            public void onMessageReceived(BDHiIMMessage message) {
                received.add(message);
            }

            @Override
            public void onMessageChanged(BDHiIMMessage message) {
                changed.add(message);
            }
        });
        manager.sendImageMessage("erin", picture.getPath());
        idle();

        ImageMessageContent image = ((BDHiIMImageMessage) received.get(0)).getImage();
        assertEquals(picture.getPath(), image.getLocalResource());
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(IMMessageStatus.SENT, changed.get(0).getStatus());
    }

    /**
     * Returns the text of the first content item. The cast throws ClassCastException if the
     * message is not a text message.
     */
    private static String text(BDHiIMMessage message) {
        TextMessageContent content = ((BDHiIMTextMessage) message).getMessageContentList().get(0);
        return content.getText();
    }
}
