/*
 * A tag input field that asks a SearchSugPresenter for suggestions as the text changes, and closes
 * the drop-down when the text is cleared.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.image.presenter.SearchSugPresenter;
import com.baidu.image.widget.ClearEditText;

/**
 * 上传图片搜索标签输入控件
 *
 */
public class UploadTagEditTextView extends ClearEditText {

    /**
     * suggestion presenter
     */
    private SearchSugPresenter suggestPresenter;

    public UploadTagEditTextView(Context context) {
        super(context);
    }

    public UploadTagEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadTagEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * set UploadSugPresenter
     *
     * @param presenter the suggestion presenter
     */
    public void setUploadSugPresenter(SearchSugPresenter presenter) {
        // Setting this to null stops further queries.
        suggestPresenter = presenter;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Empty or null text closes the drop-down. A RuntimeException from dismissDropDown is
        // caught and ignored, so typing goes on.
        if (TextUtils.isEmpty(text)) {
            // 当内容为空时删除suggestion
            try {
                dismissDropDown();
            } catch (RuntimeException e) {
            }
        } else {
            // 发出suggestion查询请求
            if (suggestPresenter != null) {
                // Every non-empty change sends the whole current text as the query. Nothing is
                // sent until setUploadSugPresenter supplies a presenter.
                suggestPresenter.requestSuggestions(String.valueOf(text));
            }
        }
    }

}
