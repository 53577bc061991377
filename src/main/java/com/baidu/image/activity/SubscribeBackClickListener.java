/*
 * Back-button handler that closes the subscribe screen by finishing its activity.
 */
package com.baidu.image.activity;

import android.view.View;

class SubscribeBackClickListener implements View.OnClickListener {
    final SubscribeActivity activity;

    SubscribeBackClickListener(SubscribeActivity subscribeactivity) {
        activity = subscribeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
