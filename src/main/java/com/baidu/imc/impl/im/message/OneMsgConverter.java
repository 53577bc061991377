package com.baidu.imc.impl.im.message;

import com.baidu.im.frame.pb.EnumChatType;
import com.baidu.imc.type.AddresseeType;

/**
 * Converts between the protocol chat type and AddresseeType.
 */
public class OneMsgConverter {

    /**
     * @param chatType EChatType value
     * @param defaultType returned for a chat type with no addressee type
     * @return AddresseeType
     */
    public static AddresseeType addresseeTypeOfChatType(int chatType, AddresseeType defaultType) {
        switch (chatType) {
        case EnumChatType.EChatType.CHAT_P2P_VALUE:
            return AddresseeType.USER;
        case EnumChatType.EChatType.CHAT_P2G_VALUE:
            return AddresseeType.GROUP;
        default:
            return defaultType;
        }
    }

    /**
     * @param addresseeType AddresseeType
     * @param defaultType returned for a null addressee type
     * @return EChatType value
     */
    public static int enumChatTypeOf(AddresseeType addresseeType, int defaultType) {
        if (addresseeType == null) {
            return defaultType;
        }
        switch (addresseeType) {
        case GROUP:
            return EnumChatType.EChatType.CHAT_P2G_VALUE;
        default:
            return EnumChatType.EChatType.CHAT_P2P_VALUE;
        }
    }
}
