/*
 * Shows a text label over a given point, floats it upward and then fades it out. showEffect places
 * the label and runs a 600 ms rise with an ObjectAnimator. A start listener receives the 100 ms
 * fade, and a hide listener holding this view is attached to that fade.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;

public class GiftEffectView extends FrameLayout {

    private Context context;

    public GiftEffectView(Context context) {
        super(context);
        init(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.gift_effect_view_layout, this);
        text = (TextView) findViewById(R.id.hot_comment_item);
    }

    TextView text;

    public void showEffect(float posX, float posY, String text) {
        this.text.setText(text);
        // Both offsets pull the label 10 dp up and left of the given point. For example, if 10 dp
        // comes to 20 px, posY 500 starts the rise at 480, and the 60 dp climb of 120 px ends it
        // at 360.
        float toY = posY - UiUtils.dipToPx(context, 10.0F);
        float toX = posX - UiUtils.dipToPx(context, 10.0F);
        this.text.setTranslationX(toX);

        AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0.0f);
        animAlpha.setDuration(100L);

        com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.text, "translationY",
                new float[]{toY,
                toY - UiUtils.dipToPx(context, 60.0F)});
        anim.addListener(new GiftEffectStartListener(this, animAlpha));
        anim.setDuration(600L);
        animAlpha.setAnimationListener(new GiftEffectHideListener(this));
        anim.start();
    }
}
