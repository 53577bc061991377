/*
 * Click listener tied to a GiftPushView; its onClick body is empty, so clicks cause no action.
 */
package com.baidu.image.view;

import android.view.View;

class GiftPushCancelClickListener implements View.OnClickListener {
    final GiftPushView owner;

    GiftPushCancelClickListener(GiftPushView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
