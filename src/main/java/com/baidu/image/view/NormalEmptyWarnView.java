/*
 * Empty-data warning view whose load-error state cycles through three image, message and hint
 * sets. Each call to showNextErrorState shows the current set with a retry button and moves to the
 * next one. resetErrorState makes the next call start again from the first set.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.image.R;

/**
 * 描述:数据为空的提示视图
 */
public class NormalEmptyWarnView extends EmptyWarnView {
    //加载失败样式切换使用的下标
    private int errorStyleIndex = 0;

    public NormalEmptyWarnView(Context context) {
        super(context);
        // Only the code-constructed view gets a white background; a view inflated from XML keeps
        // whatever its attributes set.
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public NormalEmptyWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 描述:只用于加载失败，变换出现的错误图片
     */
    public void showNextErrorState() {
        // The index picks one of three resource sets; it stays between 0 and 2 because of the wrap
        // below.
        switch (errorStyleIndex) {
            case 0: {
                setImage(R.drawable.warn_empty_load_error);
                setMessage(R.string.warn_load_error_message0);
                setHint(R.string.warn_load_error_message_hint0);
                break;
            }
            case 1: {
                setImage(R.drawable.warn_empty_load_error1);
                setMessage(R.string.warn_load_error_message1);
                setHint(R.string.warn_load_error_message_hint1);
                break;
            }
            case 2: {
                setImage(R.drawable.warn_empty_load_error2);
                setMessage(R.string.warn_load_error_message2);
                setHint(R.string.warn_load_error_message_hint2);
                break;
            }
            default: {
                setImage(R.drawable.warn_empty_load_error);
                setMessage(R.string.warn_load_error_message0);
                setHint(R.string.warn_load_error_message_hint0);
                break;
            }
        }
        // The button text is set with a null listener here.
        setButton(R.string.warn_load_error_button_click_again, null);
        // Advance, then wrap, giving 0, 1, 2, 0 and so on.
        errorStyleIndex++;
        errorStyleIndex %= 3;
    }

    /**
     * 描述:重置加载失败样式的下标
     */
    public void resetErrorState() {
        errorStyleIndex = 0;
    }
}
