/*
 * Click listener tied to a GiftPushView; its onClick body is empty, so clicks cause no action.
 */
package com.baidu.image.view;

import android.view.View;

class GiftPushCloseClickListener implements View.OnClickListener {
    final GiftPushView owner;

    GiftPushCloseClickListener(GiftPushView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
