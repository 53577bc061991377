/*
 * A row with a title, a check image and a spacer. setCheck shows the image and spacer when checked
 * and hides both otherwise. The title doubles as the view's tag: setTag writes it and getTag reads
 * it back as text. Only the attribute constructor inflates the layout and applies the check
 * image's top margin from attribute 0.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * TagCheckBox
 */
public class TagCheckBox extends LinearLayout {
    private TextView titleView;

    /**
     * Starts false. The image and spacer keep the visibility the layout gives them until the first
     * change.
     */
    private boolean checked = false;

    private ImageView checkBox;

    private View spaceView;

    private int checkboxTopMargin;

    public TagCheckBox(Context context) {
        super(context);
    }

    public TagCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the TagCheckBox styleable gives the top margin in pixels, or 0 when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCheckBox);
        checkboxTopMargin = a.getDimensionPixelSize(0, 0);
        a.recycle();
        inflate(context, R.layout.tag_checkbox_layout, this);

        titleView = (TextView) findViewById(R.id.title);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        spaceView = findViewById(R.id.space_view);

        // 设置checkbox的上边距
        LayoutParams layoutParams = (LayoutParams) checkBox.getLayoutParams();
        layoutParams.setMargins(0, checkboxTopMargin, 0, 0);
        checkBox.setLayoutParams(layoutParams);
    }

    /**
     * 设置标签标题
     */
    public void setTag(int stringId) {
        titleView.setText(stringId);
    }

    /**
     * 设置标签标题
     */
    public void setTag(String text) {
        titleView.setText(text);
    }

    @Override
    public String getTag() {
        // Returns the title text instead of a stored tag object.
        return titleView.getText().toString();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置checkbox的check状态
     */
    public void setCheck(boolean check) {
        // Repeating the current value does nothing.
        if (this.checked != check) {
            this.checked = check;
            if (this.checked) {
                spaceView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                spaceView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            }
        }
    }
}
