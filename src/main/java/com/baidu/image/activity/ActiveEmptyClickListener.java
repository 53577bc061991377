/*
 * Click listener that takes taps and does nothing with them; it keeps a reference to the activity
 * it was built for.
 */
package com.baidu.image.activity;

import android.view.View;

class ActiveEmptyClickListener implements View.OnClickListener {

    final ActiveActivity activity;

    ActiveEmptyClickListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }

}
