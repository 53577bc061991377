/*
 * Search input bar made of an EditText, a right button, a speech icon and a clear icon, whose
 * states follow whether the field holds text. It forwards text changes and search, cancel and
 * speech requests to one SearchTitleListener. Icon and button states are recomputed on each text
 * change and focus change, and when speech availability is set.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.framework.widget.BIToast;

/**
 * 搜索顶部自定义的控件
 * 
 */
public class SearchTitleBar extends RelativeLayout implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private Context context;
    private EditText editText;
    private TextView rightButton;
    private ImageView speechButton;
    private ImageView clearButton;
    private SearchTitleListener searchListener;
    /**
     * The speech icon shows only when this is true and the field is empty.
     */
    private boolean speechUsable = false;

    public SearchTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化搜索条相关控件
     * 
     * @param context 上下文的控件
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true inflates the children directly into this layout. Icon and button
        // states are not set here; they are first computed on a text change, a focus change or
        // setSpeechUsable.
        View view = inflater.inflate(R.layout.search_title_bar_layout, SearchTitleBar.this, true);
        editText = (EditText) view.findViewById(R.id.search_title_edit_text);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnEditorActionListener(this);
        rightButton = (TextView) view.findViewById(R.id.search_title_right_button);
        rightButton.setOnClickListener(this);
        speechButton = (ImageView) view.findViewById(R.id.search_title_edit_speech);
        speechButton.setOnClickListener(this);
        clearButton = (ImageView) view.findViewById(R.id.search_title_edit_clear);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 必须要重写此方法
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateIconVisibility();
        updateRightButtonText();
        if (TextUtils.isEmpty(s)) {
            // Empty or null text is passed on as an empty string, since String.valueOf on a null
            // CharSequence would give the text null.
            s = "";
        }
        if (searchListener != null) {
            searchListener.onTextChange(String.valueOf(s));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 必须要重写此方法
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateIconVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_title_right_button:
                // 取消 或 搜索
                if (editText.length() > 0) {
                    if (searchListener != null) {
                        searchListener.onSearch();
                    }
                } else {
                    if (searchListener != null) {
                        searchListener.onCancel();
                    }
                }
                break;
            case R.id.search_title_edit_speech:
                if (searchListener != null) {
                    searchListener.onSpeech();
                }
                break;
            case R.id.search_title_edit_clear:
                // Clearing fires onTextChanged, which resets the icons and the right button and
                // reports an empty string to the listener.
                editText.setText("");
                break;
        }
    }

    /**
     * 更新搜索输入内容后的相应控件的值
     */
    private void updateIconVisibility() {
        // The result depends only on text length and speechUsable; focus is not checked, even
        // though focus changes call this method.
        if (editText.length() > 0) {
            speechButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
            if (speechUsable) {
                speechButton.setVisibility(View.VISIBLE);
            } else {
                speechButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新搜索条右侧文本的显示
     */
    private void updateRightButtonText() {
        if (editText.length() > 0) {
            rightButton.setText(R.string.str_search);
        } else {
            rightButton.setText(R.string.str_cancel);
        }
    }

    /**
     * 获取编辑状态下的相关字符串
     * 
     * @return 相应的编辑字符串
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 设置文本框的初始化数据
     * 
     * @param text 传入的参数
     */
    public void setText(String text) {
        // setText fires onTextChanged, so the listener also hears text that is set from code.
        editText.setText(text);
    }

    /**
     * 获取编辑框内容
     * 
     * @return 编辑框内容
     */
    public EditText getSearchEditor() {
        return editText;
    }

    /**
     * 设置搜索监听的SearchTitleListener
     */
    public void setSearchTitleListener(SearchTitleListener listener) {
        searchListener = listener;
    }

    /**
     * 搜索状态下搜索监听
     */
    public interface SearchTitleListener {
        void onTextChange(String str);

        void onSearch();

        void onCancel();

        void onSpeech();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trims before checking, so input of only whitespace shows the empty-query toast and
            // returns false.
            String temp = getText().toString().trim();

            if (TextUtils.isEmpty(temp)) {
                BIToast.createToast(context, getResources().getString(R.string.searct_txt_be_not_null), Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (searchListener != null) {
                    searchListener.onSearch();
                }

                // Returning true only after a search leaves other actions and empty input to the
                // keyboard's default handling.
                handled = true;
            }
        }
        return handled;
    }

    /**
     * 设置搜索时对话可用语音面板
     * 
     * @param usable 是否设置使用语音按钮
     */
    public void setSpeechUsable(boolean usable) {
        // Recomputes the icons at once, so the speech icon appears or hides without waiting for
        // input.
        speechUsable = usable;
        updateIconVisibility();
    }

}
