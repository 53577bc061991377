/*
 * Selects whether ChatRoomListItem reports sender or receiver uid and name.
 */
package com.baidu.image.viewimage.model;

public enum PickingRole {
    Sender, Receiver
}
