/*
 * Runnable that tells the session manager the connection is ready; InAppManager runs it on a new
 * thread.
 */
package com.baidu.im.frame.inapp;

class InAppManagerTask implements Runnable {

    final InAppManager manager;

    InAppManagerTask(InAppManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        IMClient.getInstance().getSessionManager().onConnectionReady();
    }

}
