/*
 * Stores messages in a process-wide synchronized map keyed by string; null or empty keys are never
 * stored or looked up, and null messages are dropped.
 */
package com.baidu.im.dispatch;

import com.baidu.im.frame.utils.StringUtil;
import com.baidu.im.sdk.ImMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MessageCache {

    private static Map<String, ImMessage> messages = Collections.synchronizedMap(new HashMap<String, ImMessage>());

    static void putMessage(String key, ImMessage msg) {
        if (!StringUtil.isNullOrEmpty(key) && (msg != null)) {
            messages.put(key, msg);
        }
    }

    static ImMessage getMessage(String key) {
        // An empty key returns null without touching the map, the same as a missing entry.
        return StringUtil.isNullOrEmpty(key) ? null : messages.get(key);
    }

    static ImMessage removeMessage(String key) {
        return StringUtil.isNullOrEmpty(key) ? null : messages.remove(key);
    }
}
