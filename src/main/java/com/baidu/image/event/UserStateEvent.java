package com.baidu.image.event;

/**
 * 用户登录状态变化
 */
public class UserStateEvent {
}
