// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.message;

import com.baidu.imc.message.IMMessage;
import com.baidu.imc.type.IMMessageStatus;

public abstract class BDHiIMMessage implements IMMessage {
    private final BDHI_IMMESSAGE_TYPE messageType;
    private long messageID;
    private long serverTime;
    private long sendTime;
    private String addresserID;
    private String addresserName;
    private String addresseeID;
    private String notificationText;
    private IMMessageStatus status = IMMessageStatus.SENDING;

    protected BDHiIMMessage(BDHI_IMMESSAGE_TYPE messageType) {
        this.messageType = messageType;
    }

    public BDHI_IMMESSAGE_TYPE getMessageType() {
        return messageType;
    }

    @Override
    public long getMessageID() {
        return messageID;
    }

    public void setMessageID(long messageID) {
        this.messageID = messageID;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getAddresserID() {
        return addresserID;
    }

    public void setAddresserID(String addresserID) {
        this.addresserID = addresserID;
    }

    public String getAddresserName() {
        return addresserName;
    }

    public void setAddresserName(String addresserName) {
        this.addresserName = addresserName;
    }

    public String getAddresseeID() {
        return addresseeID;
    }

    public void setAddresseeID(String addresseeID) {
        this.addresseeID = addresseeID;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public IMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(IMMessageStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return messageType + "#" + messageID + " " + addresserID + "->" + addresseeID + " " + status;
    }
}
