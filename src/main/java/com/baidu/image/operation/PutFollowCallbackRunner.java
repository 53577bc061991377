/*
 * Runs on the handler's thread to pass the follow result to the web bridge callback as
 * "result,code", for example "200,1". It then clears the owner's handler and callback so no later
 * result is delivered.
 */
package com.baidu.image.operation;

class PutFollowCallbackRunner implements Runnable {
    final PutFollowOperation owner;
    final String result;
    final int code;
    PutFollowCallbackRunner(PutFollowOperation owner, String code, int succ) {
        this.owner = owner;
        this.result = code;
        this.code = succ;
    }
    @Override
    public void run() {
        owner.callback.callback(result + "," + this.code);
        owner.handler = null;
        owner.callback = null;
    }
}
