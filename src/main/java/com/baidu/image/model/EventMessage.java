package com.baidu.image.model;

/**
 * A change broadcast to the screens: type tells what changed, the other fields carry its values.
 */
public class EventMessage {

    private int type;
    private int value;
    private int followState;
    private String uid;
    private int action;
    private String data;
    private int progress;
    private String content;
    private int senderHash;
    private String id;
    private String payload;
    private int extra;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public int getFollowState() {
        return followState;
    }

    public String getUid() {
        return uid;
    }

    public int getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public int getProgress() {
        return progress;
    }

    public String getContent() {
        return content;
    }

    public int getSenderHash() {
        return senderHash;
    }

    public String getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }

    public int getExtra() {
        return extra;
    }
}
