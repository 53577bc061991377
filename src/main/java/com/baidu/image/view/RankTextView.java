/*
 * Shows text in a bundled OpenType font; each constructor runs the normal TextView setup first and
 * then applies the font, so views built in code and views inflated from XML both get it.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用于排行榜的textview, 使用MarianinaCnFY-Bold_M.otf作为字体
 */
public class RankTextView extends TextView {

    public RankTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public RankTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Loads the typeface from the app assets on every call, so each new instance reads the font
     * file again.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = Typeface.createFromAsset(getResources().getAssets(), "MarianinaCnFY-Bold_M.otf");
        setTypeface(customFont);
    }
}
