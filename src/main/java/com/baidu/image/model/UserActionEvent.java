package com.baidu.image.model;

/**
 * An action on a user or picture: its type, the id it concerns as data, and the new state.
 */
public class UserActionEvent {

    private int type;
    private String data;
    private int state;

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public int getState() {
        return state;
    }
}
