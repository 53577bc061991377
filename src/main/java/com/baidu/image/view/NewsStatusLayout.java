/*
 * Shows a chat message's send status as one of two overlays: the constructors inflate a layout
 * holding a progress view and a warning icon into this frame, and setStatus then toggles their
 * visibility for a ChatMessageModel.MessageState.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.image.R;
import com.baidu.image.model.ChatMessageModel;

/**
 * 当行状态栏
 */
public class NewsStatusLayout extends FrameLayout {
    private View loadingView;   //读取中占位View
    private View promptIcon;    //失败以后的提示感叹号

    public NewsStatusLayout(Context context) {
        this(context, null);
    }

    public NewsStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so both child references are set before setStatus can be
        // called.
        initView();
    }

    public void setStatus(ChatMessageModel.MessageState state) {
        // Sending and Loading show only the progress view, Error shows only the icon, and Success
        // or any other state hides both; INVISIBLE keeps their space, so the row does not resize
        // between states. A null state throws NullPointerException at the switch.
        switch (state) {
            case Sending:
                loadingView.setVisibility(View.VISIBLE);
                promptIcon.setVisibility(View.INVISIBLE);
                break;
            case Loading:
                loadingView.setVisibility(View.VISIBLE);
                promptIcon.setVisibility(View.INVISIBLE);
                break;
            case Success:
                loadingView.setVisibility(View.INVISIBLE);
                promptIcon.setVisibility(View.INVISIBLE);
                break;
            case Error:
                loadingView.setVisibility(View.INVISIBLE);
                promptIcon.setVisibility(View.VISIBLE);
                break;
            default:
                loadingView.setVisibility(View.INVISIBLE);
                promptIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View statusView = inflater.inflate(R.layout.news_status_layout, this, true);
        loadingView = statusView.findViewById(R.id.loading_process_progressBar);
        promptIcon = statusView.findViewById(R.id.news_prompt_icon);
    }

}
