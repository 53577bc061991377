/*
 * Abstract serializable holder for a notification's id, title, style, content and priority, filled
 * through setters before a subclass turns that state into an Android Notification in
 * buildNotification.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.content.Context;

import java.io.Serializable;

public abstract class BaseNotification implements Serializable {

    protected int id;
    protected String title;
    protected int style;
    protected String content;

    protected String message;
    protected int priority;
    protected long[] vibratePattern;


    public BaseNotification() {

    }

    /**
     * Subclasses read the protected fields; message and vibratePattern have no setter here, so
     * only subclasses can fill them.
     */
    public abstract Notification buildNotification(Context context);

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStyle(int stype) {
        this.style = stype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
