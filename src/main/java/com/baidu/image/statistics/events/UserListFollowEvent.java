/*
 * Renaming this class changes the id it produces.
 */
package com.baidu.image.statistics.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class UserListFollowEvent {
    public final static String id = UserListFollowEvent.class.getSimpleName().toLowerCase();
}
