/*
 * A frame layout that inflates a loading layout and keeps its icon spinning while the view is
 * visible. Every constructor runs init, which loads the rotation animation, gives it a linear
 * interpolator and starts it at once. After that, setVisibility keeps the animation tied to
 * visibility before handing the value to the superclass.
 */
package com.baidu.image.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.image.appwidget.R;

public class VideoLoadingView extends FrameLayout{

    ImageView loadingIcon;
    Animation loadingAnimation;

    public VideoLoadingView(Context context) {
        super(context);
        init(context);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLoadingView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.video_loading_view_layout, this);
        loadingIcon = (ImageView)findViewById(R.id.middle_loading_fg);
        loadingAnimation =
                AnimationUtils.loadAnimation(context, R.anim.video_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at a constant rate, so the icon turns at an
        // even speed with no easing at the start or end of each cycle.
        loadingAnimation.setInterpolator(lin);
        loadingIcon.startAnimation(loadingAnimation);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE restarts the animation, and both INVISIBLE and GONE clear it, so a hidden
        // spinner does not keep animating.
        if(visibility == View.VISIBLE){
            loadingIcon.startAnimation(loadingAnimation);
        }else{
            loadingIcon.clearAnimation();
        }
        super.setVisibility(visibility);
    }
}
