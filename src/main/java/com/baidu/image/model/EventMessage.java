package com.baidu.image.model;

/**
 * A change broadcast to the screens: type tells what changed, id what it changed on (a uid, a
 * picture id, a tag name) and value its new state (a follow or subscribe state); the screens read
 * them under their own names.
 */
public class EventMessage {

    private int type;
    private String id;
    private int value;
    private int progress;
    private String content;
    private int senderHash;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getUid() {
        return id;
    }

    public String getPayload() {
        return id;
    }

    public String getData() {
        return id;
    }

    public int getFollowState() {
        return value;
    }

    public int getExtra() {
        return value;
    }

    public int getAction() {
        return value;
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
}
