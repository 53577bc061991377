/*
 * Holds one chat message for display: its id, time, list index, raw content, a TextItem, who sent
 * it and its delivery state. A new message defaults to coming from the other party and already
 * succeeded, so an outgoing message must have its sender and state set explicitly.
 */
package com.baidu.image.model;

public class ChatMessageModel
{

    private static final String TAG = ChatMessageModel.class.getSimpleName();
    private String content;
    private int index;
    /**
     * msgId and time are longs and stay 0 until they are set.
     */
    private long msgId;
    private MessageSender sender;
    private MessageState state;
    private TextItem text;
    private long time;

    public ChatMessageModel()
    {
        sender = MessageSender.Others;
        state = MessageState.Success;
    }

    public String getContent()
    {
        return content;
    }

    public int getIndex()
    {
        return index;
    }

    public long getMsgId()
    {
        return msgId;
    }

    public MessageSender getSender()
    {
        return sender;
    }

    public MessageState getState()
    {
        return state;
    }

    public TextItem getText()
    {
        return text;
    }

    public long getTime()
    {
        return time;
    }

    public void setContent(String s)
    {
        content = s;
    }

    public void setIndex(int i)
    {
        index = i;
    }

    public void setMsgId(long l)
    {
        msgId = l;
    }

    public void setSender(MessageSender messagesender)
    {
        sender = messagesender;
    }

    public void setState(MessageState messagestate)
    {
        state = messagestate;
    }

    public void setText(TextItem textitem)
    {
        text = textitem;
    }

    public void setTime(long l)
    {
        time = l;
    }

    /**
     * Separates the other party's messages from the current user's own.
     */
    public enum MessageSender
    {
        Others,
        Mine
    }


    /**
     * Delivery or load state of a message. New messages start as Success.
     */
    public enum MessageState
    {
        Sending,
        Error,
        Loading,
        Success
    }

}
