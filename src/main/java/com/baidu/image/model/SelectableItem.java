/*
 * Carries a display text, an integer type, a list position and an optional user, with the initial
 * selection decided from the type.
 */
package com.baidu.image.model;

import com.baidu.image.protocol.UserInfoProtocol;

public class SelectableItem {
    private String text;
    private int type;
    private int position = 0;
    private boolean selected;
    private UserInfoProtocol user;

    public SelectableItem(int type, String text) {
        this.type = type;
        this.text = text;
        // Type 0 starts selected; any other type, say 2, starts unselected.
        selected = type == 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public UserInfoProtocol getUser() {
        return user;
    }

    public void setUser(UserInfoProtocol user) {
        this.user = user;
    }
}
