/*
 * Holds one chat setting (target, addressee type, receive mode, update time) and converts it to
 * and from the ProChatSetting.ChatSetting protocol message. fromProto and fromProtoList build
 * models from protocol data: the chat type goes through OneMsgConverter.addresseeTypeOfChatType
 * and the integer receive mode through receiveModeFromCode. toProto goes the other way, using
 * OneMsgConverter.enumChatTypeOf and toReceiveModeCode. receiveModeFromCode returns
 * RECEIVE_NOTIFICATION for any unrecognised code, so such a value comes back from toProto as the
 * notification code. rowId only refers to a row written by ChatSettingDao and is never put into
 * the protocol message.
 */
package com.baidu.imc.impl.im.db;

import com.baidu.im.frame.pb.EnumChatType;
import com.baidu.im.frame.pb.ProChatSetting;
import com.baidu.imc.impl.im.message.OneMsgConverter;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * ChatSettingModel
 */
public class ChatSettingModel {

    /**
     * Row Id
     */
    Long rowId;

    /**
     * Addressee Type
     */
    AddresseeType addresseeType;

    /**
     * Target Id
     */
    String targetId;

    /**
     * Receive Mode
     */
    NotificationType receiveMode;

    /**
     * Update Time
     */
    long lastUpdate;

    /**
     * Convert a receive mode code to a NotificationType.
     * @param receiveMode Receive Mode code
     * @return NotificationType, RECEIVE_NOTIFICATION for unknown codes
     */
    public static NotificationType receiveModeFromCode(int receiveMode) {
        NotificationType result;
        // A code that matches none of the three ProChatSetting constants does not fail; it is read
        // as RECEIVE_NOTIFICATION, the same result as the notification code itself.
        switch (receiveMode) {
        case ProChatSetting.RECEIVE_NOTIFICATION:
            result = NotificationType.RECEIVE_NOTIFICATION;
            break;
        case ProChatSetting.RECEIVE_MESSAGE_ONLY:
            result = NotificationType.RECEIVE_MESSAGE_ONLY;
            break;
        case ProChatSetting.BLOCK_MESSAGE:
            result = NotificationType.BLOCK_MESSAGE;
            break;
        default:
            result = NotificationType.RECEIVE_NOTIFICATION;
        }
        return result;
    }

    /**
     * Get ChatSettingModel
     * @param proto ChatSetting
     * @return ChatSettingModel
     */
    public static ChatSettingModel fromProto(ProChatSetting.ChatSetting proto) {
        // A null proto throws NullPointerException at the first getter. rowId stays null, because
        // data from the protocol message has no local row until ChatSettingDao inserts it.
        ChatSettingModel chatSettingModel = new ChatSettingModel();
        chatSettingModel.setTargetId(proto.getTargetID());
        chatSettingModel.setLastUpdate(proto.getLastUpdate());
        chatSettingModel.setAddresseeType(OneMsgConverter.addresseeTypeOfChatType(
                proto.getChatType(), AddresseeType.USER));
        chatSettingModel.setReceiveMode(receiveModeFromCode(proto.getReceiveMode()));
        return chatSettingModel;
    }

    public static int toReceiveModeCode(NotificationType receiveMode) {
        int type;
        // Switching on a null receiveMode throws NullPointerException, so toProto needs the
        // receive mode set first. The default branch only covers constants other than these three.
        switch (receiveMode) {
            case BLOCK_MESSAGE:
                type = ProChatSetting.BLOCK_MESSAGE;
                break;
            case RECEIVE_MESSAGE_ONLY:
                type = ProChatSetting.RECEIVE_MESSAGE_ONLY;
                break;
            case RECEIVE_NOTIFICATION:
                type = ProChatSetting.RECEIVE_NOTIFICATION;
                break;
            default:
                type = ProChatSetting.RECEIVE_NOTIFICATION;
        }
        return type;
    }

    /**
     * Input order is kept one for one. A null list throws NullPointerException from the for-each
     * loop, while an empty list gives an empty result.
     */
    public static List<ChatSettingModel> fromProtoList(List<ProChatSetting.ChatSetting> chatSettings) {
        List<ChatSettingModel> result = new ArrayList<ChatSettingModel>();
        for (ProChatSetting.ChatSetting chatSetting : chatSettings) {
            result.add(fromProto(chatSetting));
        }
        return result;
    }

    /**
     * Set TargetId
     * @param targetId TargetId
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Set AddresseeType
     * @param addresseeType AddresseeType
     */
    public void setAddresseeType(AddresseeType addresseeType) {
        this.addresseeType = addresseeType;
    }

    /**
     * Set Receive Mode
     * @param receiveMode Receive Mode
     */
    public void setReceiveMode(NotificationType receiveMode) {
        this.receiveMode = receiveMode;
    }

    /**
     * @param rowId the rowId to set
     */
    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    /**
     * @return the rowId
     */
    public Long getRowId() {
        return rowId;
    }

    /**
     * Get AddresseeType
     * @return AddresseeType
     */
    public AddresseeType getAddresseeType() {
        return addresseeType;
    }

    /**
     * Get Receive Mode
     * @return Receive Mode
     */
    public NotificationType getReceiveMode() {
        return receiveMode;
    }

    /**
     * Get ProChatSetting
     * @return ProChatSetting
     */
    public ProChatSetting.ChatSetting toProto() {
        // rowId is left out; the message names the setting only by chat type plus target id, the
        // same pair ChatSettingDao uses to find a row.
        ProChatSetting.ChatSetting chatSetting = new ProChatSetting.ChatSetting();
        chatSetting.setTargetID(getTargetID());
        chatSetting.setChatType(OneMsgConverter.enumChatTypeOf(getAddresseeType(), EnumChatType.EChatType.CHAT_P2P_VALUE));
        chatSetting.setLastUpdate(getLastUpdate());
        chatSetting.setReceiveMode(toReceiveModeCode(getReceiveMode()));
        return chatSetting;
    }

    /**
     * @return the lastUpdate
     */
    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Get Target ID
     * @return TargetID
     */
    public String getTargetID() {
        return targetId;
    }

    /**
     * @param lastUpdate the lastUpdate to set
     */
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
