/*
 * Pairs a list position with the chat message model shown at that position.
 */
package com.baidu.image.data;

import com.baidu.image.model.ChatMessageModel;

public class DetailPayload {
    public int position;
    public ChatMessageModel detail;
}
