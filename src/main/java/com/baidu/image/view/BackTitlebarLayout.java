/*
 * Vertical white title bar that inflates a back button, a title and a done button. The
 * three-argument constructor reads three styled attributes: the title, showBack (default true) and
 * showDone (default false). initView then applies them. The back button's visibility is fixed at
 * construction. The done button can later be shown or hidden, and its view is exposed to
 * subclasses.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 带有返回Button的Titlebar
 */
public class BackTitlebarLayout extends LinearLayout {
    ImageView backButton;
    TextView titleText;
    TextView doneText;
    String titleString;
    private final boolean showBack;
    private final boolean showDone;

    public BackTitlebarLayout(Context context) {
        // The shorter constructors chain down, so the attributes are read in one place.
        this(context, null);
    }

    public BackTitlebarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackTitlebarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indexes 0, 1 and 2 follow the attribute order in the BackTitlebarLayout styleable.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BackTitlebarLayout, defStyleAttr, 0);
        titleString = a.getString(0);
        showBack = a.getBoolean(1, true);
        showDone = a.getBoolean(2, false);
        // The values are already copied into fields, so the TypedArray can be recycled before
        // initView uses them.
        a.recycle();
        initView();
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    /**
     * 设置Title
     * @param string title
     */
    public void setTitleText(String string) {
        titleText.setText(string);
    }

    /**
     * 初始化View：返回按钮、标题和完成按钮
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.common_title_back_layout, this, true);
        backButton = (ImageView) contentView.findViewById(R.id.title_back);
        titleText = (TextView) contentView.findViewById(R.id.title_text);
        doneText = (TextView) contentView.findViewById(R.id.title_done);

        if (showBack) {
            backButton.setVisibility(View.VISIBLE);
            // The listener is attached only when the back button is shown.
            backButton.setOnClickListener(new BackTitlebarClickListener(this));
        } else {
            backButton.setVisibility(View.GONE);
        }
        // A missing or empty title attribute leaves the layout's own title text.
        if (!TextUtils.isEmpty(titleString)){
            titleText.setText(titleString);
        }
        if (showDone) {
            doneText.setVisibility(View.VISIBLE);
        } else {
            doneText.setVisibility(View.GONE);
        }
    }

    public void showDoneButton() {
        doneText.setVisibility(View.VISIBLE);
    }

    public void hideDoneButton() {
        doneText.setVisibility(View.GONE);
    }

    /**
     * Lets subclasses configure the done button, for example its text or click handling.
     */
    protected TextView getDoneText(){
        return doneText;
    }
}
