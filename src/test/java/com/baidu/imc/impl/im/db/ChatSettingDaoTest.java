/*
 * Round-trips chat settings through their protobuf wire form and a per-user DAO. received()
 * serializes a query response, parses it back and turns it into models, which saveAll stores for
 * the user the DAO was obtained for. The first test checks several things: saveAll counts only
 * rows whose receive mode changed, lookups key on addressee type and target, and toProto writes
 * back the same mode code. The second test checks that DAOs for two users keep separate data.
 */
package com.baidu.imc.impl.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.baidu.im.frame.pb.EnumChatType;
import com.baidu.im.frame.pb.ProChatSetting;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSettingDaoTest {

    /**
     * Every setting is a one-to-one chat, so lookups must use AddresseeType.USER to find it.
     */
    private static ProChatSetting.ChatSetting setting(String target, int receiveMode, long lastUpdate) {
        ProChatSetting.ChatSetting setting = new ProChatSetting.ChatSetting();
        setting.setTargetID(target);
        setting.setChatType(EnumChatType.EChatType.CHAT_P2P_VALUE);
        setting.setReceiveMode(receiveMode);
        setting.setLastUpdate(lastUpdate);
        return setting;
    }

    private static List<ChatSettingModel> received(ProChatSetting.ChatSetting... settings) throws Exception {
        ProChatSetting.QueryChatSettingsRsp answer = new ProChatSetting.QueryChatSettingsRsp();
        for (ProChatSetting.ChatSetting setting : settings) {
            answer.addSettings(setting);
        }
        // Going through toByteArray and parseFrom makes the models come from parsed wire data, as
        // they would from a server reply.
        byte[] wire = answer.toByteArray();
        return ChatSettingModel.fromProtoList(ProChatSetting.QueryChatSettingsRsp.parseFrom(wire).getSettingsList());
    }

    @Test
    public void settingsFromTheServerAreKeptPerUserAndOnlyChangedModesCount() throws Exception {
        ChatSettingDao dao = ChatSettingDao.getInstance(RuntimeEnvironment.getApplication(), "alice");

        // Both targets are new, so both rows count and saveAll returns 2; receive mode code 3
        // reads back as BLOCK_MESSAGE.
        assertEquals(2, dao.saveAll(received(setting("bob", 3, 10L), setting("carol", 2, 10L))));
        ChatSettingModel bob = dao.findByTargetId(AddresseeType.USER, "bob");
        assertEquals(NotificationType.BLOCK_MESSAGE, bob.getReceiveMode());
        assertEquals(10L, bob.getLastUpdate());

        // bob unblocked, carol only touched: one row changed its mode
        assertEquals(1, dao.saveAll(received(setting("bob", 1, 20L), setting("carol", 2, 20L))));
        // Code 1 reads back as RECEIVE_NOTIFICATION, while the untouched target's lastUpdate still
        // moves to 20 without counting as a change.
        assertEquals(NotificationType.RECEIVE_NOTIFICATION, dao.findByTargetId(AddresseeType.USER, "bob").getReceiveMode());
        assertEquals(20L, dao.findByTargetId(AddresseeType.USER, "carol").getLastUpdate());
        // The same target id under the group type is a different key and finds nothing.
        assertNull(dao.findByTargetId(AddresseeType.GROUP, "bob"));

        // what is sent back to the server carries the same codes
        ProChatSetting.ChatSetting sent = ProChatSetting.ChatSetting.parseFrom(bob.toProto().toByteArray());
        assertEquals("bob", sent.getTargetID());
        // The model was read before the update, so its proto still carries code 3.
        assertEquals(3, sent.getReceiveMode());
        // An empty user id yields no DAO at all.
        assertNull(ChatSettingDao.getInstance(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void aDaoKeepsWritingToItsOwnUsersDatabase() throws Exception {
        // Two instances for different users: a write through one must not be visible through the
        // other.
        ChatSettingDao ann = ChatSettingDao.getInstance(RuntimeEnvironment.getApplication(), "ann");
        ChatSettingDao dave = ChatSettingDao.getInstance(RuntimeEnvironment.getApplication(), "dave");

        ann.saveAll(received(setting("erin", 3, 10L)));
        assertEquals(NotificationType.BLOCK_MESSAGE, ann.findByTargetId(AddresseeType.USER, "erin").getReceiveMode());
        assertNull(dave.findByTargetId(AddresseeType.USER, "erin"));
    }
}
