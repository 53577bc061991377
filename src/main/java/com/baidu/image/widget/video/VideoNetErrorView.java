/*
 * A frame layout that shows a network error panel over its parent, made of an icon, a message and
 * a retry text inflated from a layout. init attaches a RetryClickListener to the retry text and a
 * NoOpClickListener to the whole panel, and paints a translucent black background. showError makes
 * all three children visible and sets the error message. A mobile-tip listener can be stored
 * through its setter.
 */
package com.baidu.image.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.appwidget.R;

/**
 * Video error
 */
public class VideoNetErrorView extends FrameLayout {

    private ImageView iconView;
    private TextView messageText;
    private TextView retryText;

    public VideoNetErrorView(Context context) {
        super(context);
        init(context);
    }

    public VideoNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoNetErrorView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.video_neterror_view_layout, this);
        iconView = (ImageView)findViewById(R.id.middle_net_icon);
        messageText = (TextView) findViewById(R.id.middle_net_text);
        retryText = (TextView) findViewById(R.id.bottom_net_text);
        // The listener is given this panel rather than the retry text, so it has access to the
        // whole error view.
        retryText.setOnClickListener(new RetryClickListener(this));
        setBackgroundColor(getResources()
                .getColor(android.R.color.black));
        // The alpha is 0x99, which is 153 of 255, or about 60% opacity, so the content behind the
        // panel stays dimly visible.
        getBackground().setAlpha(0x99);
        // Setting any click listener makes the panel clickable, so touches on the dimmed area are
        // consumed here and do not reach the views beneath it.
        setOnClickListener(new NoOpClickListener(this));
    }

    /**
     * Nothing is hidden here; the method only turns on the icon, the message and the retry text,
     * and it resets the message string on every call.
     */
    public void showError(){
        iconView.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(R.string.video_net_error_text);
        retryText.setVisibility(View.VISIBLE);
    }

    /**
     * This field holds whatever was last passed to setOnMobileTipListener, and it stays null until
     * that setter is called.
     */
    OnMobileTipListener mobileTipListener;

    public void setOnMobileTipListener(OnMobileTipListener listener){
        mobileTipListener = listener;
    }

    interface OnMobileTipListener{
        void onMobileTip();
    }
}
