/*
 * Runs one purchase: run fetches order info from the server through buyLosslessSong, and onPostRun
 * passes it to MobileSecurePayer with the manager as callback.
 */
package com.baidu.music.manager;

import android.app.Activity;

import com.baidu.music.payment.alipay.MobileSecurePayer;

class PaymentJob extends Job {
    final LosslessPaymentManager manager;
    
    private final String songId;
    private final Activity activity;

    /**
     * Carries the value from run to onPostRun.
     */
    String orderInfo;
    
    PaymentJob(LosslessPaymentManager manager, String songId, Activity activity) {
        super();

        this.manager = manager;
        this.songId = songId;
        this.activity = activity;
    }
    
    @Override
    protected void run() {
        orderInfo = manager.buyLosslessSong(songId);
    }
    
    @Override
    protected void onPostRun() {
        new MobileSecurePayer().pay(orderInfo, manager, activity);
    }
}
