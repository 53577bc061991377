/*
 * Title-bar button that stacks a background image, a white icon and a dark icon, and cross-fades
 * them with one alpha value. The overridden setAlpha fades only the children and leaves the frame
 * itself as it is. setIcons reapplies the stored alpha, so new images show at the current fade
 * level.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.image.R;

public class PersonalTitleBtn extends FrameLayout {

    ImageView backgroundIcon;
    ImageView whiteIcon;
    ImageView blackIcon;

    float alpha;

    public PersonalTitleBtn(Context context) {
        super(context);
        initView(context);
    }

    public PersonalTitleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonalTitleBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.personal_title_icon, this);
        backgroundIcon = (ImageView) findViewById(R.id.background);
        whiteIcon = (ImageView) findViewById(R.id.white);
        blackIcon = (ImageView) findViewById(R.id.black);
        // Starts at 0: the white icon and the background are fully visible and the dark icon is
        // hidden.
        setAlpha(0);
    }

    public void setBgVisibility(int b) {
        backgroundIcon.setVisibility(b);
    }

    public void setIcons(int s, int b) {
        whiteIcon.setImageResource(s);
        blackIcon.setImageResource(b);

        setAlpha(alpha);
    }

    @Override
    public void setAlpha(float a) {
        alpha = a;
        whiteIcon.setAlpha(1 - a);
        backgroundIcon.setAlpha(1 - a);
        blackIcon.setAlpha(a);
    }

}
