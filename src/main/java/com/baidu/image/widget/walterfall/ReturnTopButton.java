/*
 * An abstract button that serves as a base for a return-to-top control. Its constructors call an
 * overridable init hook. The hide, show and shouldShow methods are do-nothing defaults, and
 * isShowing reports visibility. Subclasses must supply getScreenHeight.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 回到顶部按钮
 */
public abstract class ReturnTopButton extends Button {

    public ReturnTopButton(Context context) {
        super(context);
        init(context);
    }

    public ReturnTopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReturnTopButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * This hook runs from the superclass constructor, before a subclass's field initializers, so
     * an override cannot rely on those fields yet.
     */
    protected void init(Context context){
    }

    public void setViewHide(boolean animate){
    }

    public void setViewShow(boolean doShake){
    }

    public boolean isShowing(){
        return getVisibility() == VISIBLE;
    }

    /**
     * By default the button never asks to be shown; subclasses override this to decide.
     */
    public boolean shouldShow(){
        return false;
    }

    public abstract int getScreenHeight();
}
