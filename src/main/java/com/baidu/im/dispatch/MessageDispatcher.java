/*
 * Fronts the static CallbackRegistry and MessageCache, so every dispatcher instance shares the
 * same callbacks and cached messages; it also sends ordered broadcasts carrying a message id.
 */
package com.baidu.im.dispatch;

import android.content.Context;
import android.content.Intent;

import com.baidu.im.frame.inapp.BroadcastActions;
import com.baidu.im.frame.utils.StringUtil;
import com.baidu.im.sdk.IMessageCallback;
import com.baidu.im.sdk.ImMessage;

public class MessageDispatcher {

    /**
     * 初始化
     */
    public void initialize() {
    }

    /**
     * 析构
     */
    public void destroy() {
    }

    /**
     * Removes the entry, so a second call for the same hashcode returns null.
     */
    public PendingCallback takeCallback(int taskHashcode) {
        return CallbackRegistry.takeCallback(taskHashcode);
    }
    public void registerCallback(int taskHashcode, ImMessage msg, IMessageCallback callback) {
        CallbackRegistry.putCallback(taskHashcode, msg, callback);
    }
    public ImMessage removeMessage(String key) {
        return StringUtil.isNullOrEmpty(key) ? null : MessageCache.removeMessage(key);
    }
    /**
     * Same as removeMessage: the entry is removed, not just read; peekMessage leaves it cached.
     */
    public ImMessage takeMessage(String key) {
        return StringUtil.isNullOrEmpty(key) ? null : MessageCache.removeMessage(key);
    }
    public void cacheMessage(String key, ImMessage msg) {
        if (!StringUtil.isNullOrEmpty(key)) {
            MessageCache.putMessage(key, msg);
        }
    }
    public ImMessage peekMessage(String key) {
        return StringUtil.isNullOrEmpty(key) ? null : MessageCache.getMessage(key);
    }
    /**
     * Does nothing for a null context or a null or empty id; otherwise receivers get the id under
     * the "messageId" extra one at a time in priority order, and the null permission lets any
     * receiver of the action get it.
     */
    public static void sendMessageIdBroadcast(Context context, String messageId) {
    	if((context != null) && (messageId != null) && !messageId.isEmpty()) {
            Intent intent = new Intent(BroadcastActions.getBroadcastFilter());
            intent.putExtra("messageId", messageId);
            context.sendOrderedBroadcast(intent, null);
    	}
    }

}
