/*
 * Click listener that reads the recognised URL from the activity at click time and opens it in
 * WebAppActivity, passing it as the "url" extra.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.view.View;

/**
 * 识别出的网址：在应用内的网页页打开.
 */
class VisitListener implements View.OnClickListener {
    private final RecogniseResult activity;

    VisitListener(RecogniseResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebAppActivity.class);
        intent.putExtra("url", activity.url);
        activity.startActivity(intent);
    }
}
