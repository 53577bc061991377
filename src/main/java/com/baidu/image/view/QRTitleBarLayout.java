/*
 * Title bar for the QR screen that turns the inherited done text into an image-picking button.
 * Every constructor relabels that text and routes its clicks to this view. onClick forwards each
 * click to the ChoiceImageListener if one has been set.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;

public class QRTitleBarLayout extends BackTitlebarLayout implements View.OnClickListener {
    private ChoiceImageListener choiceListener;

    public QRTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QRTitleBarLayout(Context context) {
        super(context);
        initView();
    }

    public QRTitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * getDoneText comes from BackTitlebarLayout, whose constructor runs first and so has already
     * built it.
     */
    private void initView() {
        TextView textView = getDoneText();
        textView.setOnClickListener(this);
        textView.setText(getResources().getString(R.string.image_pic));
    }

    public void setChioceImageLisenter(ChoiceImageListener listener) {
        choiceListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (choiceListener != null) {
            choiceListener.onChoiceImage();
        }
    }

    // 选择图片点击监听
    public interface ChoiceImageListener {
        void onChoiceImage();
    }
}
