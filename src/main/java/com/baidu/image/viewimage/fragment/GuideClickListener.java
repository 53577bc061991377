/*
 * Hides the list guide when tapped and saves first_in_list=false in the activity's private
 * preferences, so the setting outlasts this screen.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Context;
import android.view.View;

/**
 * 点掉列表引导后不再显示.
 */
class GuideClickListener implements View.OnClickListener {
    private final PagerTagFragment fragment;

    GuideClickListener(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.guideView.setVisibility(View.GONE);
        // apply() queues the preference write without waiting for it to finish.
        fragment.getActivity().getPreferences(Context.MODE_PRIVATE).edit()
                .putBoolean("first_in_list", false).apply();
    }
}
