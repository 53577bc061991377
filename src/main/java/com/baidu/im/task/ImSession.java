/*
 * Runs session operations. Each public method builds one task over the shared PrefStore channel,
 * dispatcher or SessionState, takes that task's hashCode as its identifier, and runs it through
 * toResult with the caller's callback. Any exception is printed and makes the return value 0, so
 * callers treat 0 as failure. Login, logout, heartbeat, start and binary tasks all receive the one
 * SessionState, so resetSession and removeCallback act on state those tasks also hold; the two
 * notify tasks get only the message and channel.
 */
package com.baidu.im.task;

import com.baidu.im.dispatch.MessageDispatcher;
import com.baidu.im.core.task.message.SendBinaryTask;
import com.baidu.im.task.notify.ConfigChangeNotifyTask;
import com.baidu.im.task.notify.UploadLogNotifyTask;
import com.baidu.im.core.task.session.HeartbeatTask;
import com.baidu.im.core.task.session.LoginTask;
import com.baidu.im.core.task.session.LogoutTask;
import com.baidu.im.core.task.session.SendRequestTask;
import com.baidu.im.core.task.session.StartSessionTask;
import com.baidu.im.frame.utils.Logger;
import com.baidu.im.frame.utils.PrefStore;
import com.baidu.im.sdk.BinaryMessage;
import com.baidu.im.sdk.IMessageCallback;
import com.baidu.im.sdk.LoginMessage;
import com.google.protobuf.micro.ByteStringMicro;

public class ImSession {
    private PrefStore channel = null;
    /**
     * Created once in the constructor and passed to every stateful task, so they all work on the
     * same instance.
     */
    private SessionState state = null;
    private MessageDispatcher dispatcher = null;

    /**
     * 构造
     * @param channel	通道
     * @param dispatcher	消息分发器
     */
    public ImSession(PrefStore channel, MessageDispatcher dispatcher) {
        this.channel = channel;
        this.dispatcher = dispatcher;
        this.state = new SessionState();
    }

    /**
     * Passes the given hashcode straight to SessionState.removeTask.
     */
    public void removeCallback(int hashcode) {
        state.removeTask(hashcode);
    }
    // 结束会话
    public void destroy() {
    }

    // 发送消息
    public int sendBinary(BinaryMessage msg, IMessageCallback callback) {

        int hashcode = 0;
        try {
            SendBinaryTask task = new SendBinaryTask(msg, channel, dispatcher, state);
            // The hashcode is read before the task runs; if toResult throws, the catch resets it
            // to 0, so a caller never gets the code of a task whose run threw.
            hashcode = task.hashCode();
            task.toResult(callback);
        } catch (Exception e) {
            e.printStackTrace();
            hashcode = 0;
        }
        return hashcode;
    }

    /**
     * 发送异步处理请求
     *
     * @param msg
     *            protobuf内容
     * @param listener
     *            回调
     * @return hashcode，发送失败时为0
     */
    public int sendRequest(ByteStringMicro msg, IMessageCallback listener) {
        int code = 0;
        try {
            // This task gets only the payload and dispatcher, not the channel or session state.
            SendRequestTask t = new SendRequestTask(msg, dispatcher);
            code = t.hashCode();
            t.toResult(listener);
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    // 开始会话请求

    /**
     * 启动会话
     *
     * @return hashcode
     */
    public int startSession() {
        int code = 0;
        try {
            StartSessionTask t = new StartSessionTask(channel, dispatcher, state);
            code = t.hashCode();
            // No callback is passed, so the caller learns only the hashcode from this call.
            t.toResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    // 重置会话状态
    public void resetSession() {
        state.reset();
    }

    /**
     * 发送登录请求
     *
     * @param msg
     *            登录消息
     * @param callback
     *            回调
     * @return hashcode
     */
    public int login(LoginMessage msg, IMessageCallback callback) {
        int code = 0;
        try {
            LoginTask task = new LoginTask(msg, channel, dispatcher, state);
            code = task.hashCode();
            Logger.logInfo("UserLogin","UserLogin is called");
            task.toResult(callback);
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    /**
     * 退出登录
     *
     * @param listener
     *            回调
     * @return hashcode
     */
    public int logout(IMessageCallback listener) {
        int code = 0;
        try {
            LogoutTask t = new LogoutTask(channel, dispatcher, state);
            code = t.hashCode();
            t.toResult(listener);
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    // 心跳检测

    public int startHeartbeat(IMessageCallback listener) {
        int code = 0;
        try {
            HeartbeatTask task = new HeartbeatTask(channel, dispatcher, state);
            code = task.hashCode();
            // The session state is told a heartbeat has started before the task runs, so it stays
            // marked even if toResult then throws.
            state.onHeartbeatStart();
            task.toResult(listener);
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    // 通知配置改变
    public int notifyConfigChange(ByteStringMicro msg) {
        int code = 0;
        try {
            ConfigChangeNotifyTask task = new ConfigChangeNotifyTask(msg, channel);
            task.toResult(null);
            // Unlike most methods here, the hashcode is read after toResult; either way a throw
            // leaves code at 0.
            code = task.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

    // 通知上传日志
    public int notifyUploadLog(ByteStringMicro msg) {
        int code = 0;
        try {
            UploadLogNotifyTask task = new UploadLogNotifyTask(msg, channel);
            task.toResult(null);
            // Read after toResult, so a throw leaves code at its initial 0.
            code = task.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
        }
        return code;
    }

}
