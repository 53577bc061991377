/*
 * Hides the add-follow button of the search-result pager once the morphing animation of the given
 * button ends.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.widget.morphingbutton.MorphingAnimation;
import com.baidu.image.widget.morphingbutton.MorphingButton;

class MorphingFinishListener implements MorphingAnimation.Listener {

    final SearchResultSpecialViewPager pager;
    final MorphingButton button;
    
    MorphingFinishListener(SearchResultSpecialViewPager parent, MorphingButton btn){
        pager = parent;
        button = btn;
    }
    
    @Override
    public void onAnimationEnd() {
        // getLocationOnScreen fills xy with the button's left and top edges in screen pixels.
        int[] xy = new int[2];
        button.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];

        // GONE also frees the button's layout space, unlike INVISIBLE.
        pager.addFindButton.setVisibility(View.GONE);
    }

}
