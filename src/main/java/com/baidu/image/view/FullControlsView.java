package com.baidu.image.view;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.protocol.PicProtocol;

/**
 * Controls laid over the full screen player (the close button inside the root view): a tap on
 * the screen shows or hides them, and a tap on play or pause brings them back.
 */
public class FullControlsView {
    private View closeView;

    public FullControlsView(View rootView) {
        closeView = rootView.findViewById(R.id.iv_full_close);
    }

    /**
     * The video playing under these controls.
     */
    public void setPicProtocol(PicProtocol picProtocol) {
    }

    public void onRootClick() {
        closeView.setVisibility(closeView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onPlayClick() {
        closeView.setVisibility(View.VISIBLE);
    }
}
