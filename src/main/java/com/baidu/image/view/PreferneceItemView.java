/*
 * Settings row showing an icon, a title, a value text and an optional divider. The attribute
 * constructor reads styleable values by index: 0 icon, 1 title, 2 value, 3 divider flag. The
 * one-argument constructor only inflates, leaving the texts empty and the divider as the layout
 * defines it. setTitle and setValue take either text or a string resource id.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;

public class PreferneceItemView extends RelativeLayout {

    private TextView titleView;
    private TextView valueView;
    private View dividerView;
    private ImageView iconView;

    public PreferneceItemView(Context context) {
        super(context);
        initView();
    }

    public PreferneceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // The indices passed to ta follow the attribute order in the PreferenceItemView styleable
        // declaration, so reordering that declaration shifts them.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PreferenceItemView);
        // Without the attribute this defaults to false, hiding the divider.
        boolean divider = ta.getBoolean(3, false);
        dividerView.setVisibility(divider ? VISIBLE : GONE);

        // getText returns null when the attribute is unset, leaving the title empty.
        CharSequence titleSource = ta.getText(1);
        setTitle(titleSource);

        CharSequence sourceSource = ta.getText(2);
        // A missing icon attribute yields null, which clears the icon.
        Drawable iconDrawable = ta.getDrawable(0);
        iconView.setImageDrawable(iconDrawable);
        setValue(sourceSource);
        // Recycled only after every value has been read.
        ta.recycle();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) (getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(R.layout.personal_preference_layout, this,
                true);
        titleView = (TextView) view.findViewById(R.id.preference_title);
        valueView = (TextView) view.findViewById(R.id.preference_value);
        dividerView = view.findViewById(R.id.divider);
        iconView = (ImageView) view.findViewById(R.id.preference_icon);
        // Clickable so the row shows press state and accepts clicks.
        setClickable(true);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setValue(CharSequence source) {
        valueView.setText(source);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setValue(int resId) {
        valueView.setText(resId);
    }

}
