package com.baidu.im.frame;

/**
 * Lifecycle states returned by Connection.getState() and passed to StateListener.
 */
public enum ConnectionState {
    Initializing, //初始化中
    Connecting, //已开始连接，等待channel连上
    Connected, //建连成功，等待服务端登录响应
    Disconnected, //已断开连接，但上游未关闭
    Closed//已关闭连接
}
