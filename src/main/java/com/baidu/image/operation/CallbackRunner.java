/*
 * Passes the owning PutFollowOperation's callback one "code,status" string (code "7", status 1
 * gives "7,1"), then drops its handler and callback references.
 */
package com.baidu.image.operation;

/**
 * 关注
 */
class CallbackRunner implements Runnable {
    final PutFollowOperation instance;
    final String code;
    final int status;

    CallbackRunner(PutFollowOperation instance, String code, int status) {
        this.instance = instance;
        this.code = code;
        this.status = status;
    }

    @Override
    public void run() {
        instance.callback.callback(code + "," + status);
        instance.handler = null;
        instance.callback = null;
    }
}
