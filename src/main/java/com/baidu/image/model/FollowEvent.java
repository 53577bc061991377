package com.baidu.image.model;

/**
 * A change to a user or picture the lists show: type 3 is a follow change of the user targetId,
 * with the new follow state; other types name a picture by targetId.
 */
public class FollowEvent {

    private int type;
    private String targetId;
    private int followState;

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getFollowState() {
        return followState;
    }
}
