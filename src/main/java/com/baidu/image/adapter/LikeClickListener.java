package com.baidu.image.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.DensityUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.CommLikeLayout;

/**
 * On a like-button click, pops a random phrase above the button that rises 20dp over 800 ms. The
 * phrase comes from the "do like" list when the picture's like flag is 1 and from the "no like"
 * list when it is 0. LikePopAnimatorListener removes the text from layout when the animation ends.
 * The phrase is placed in layout at the clicked view's left/top coordinates, so the view must
 * belong to that layout's coordinate space.
 */
class LikeClickListener implements View.OnClickListener {

    final WalterImageAdapter owner;
    /**
     * Container that temporarily hosts the floating text. LikePopAnimatorListener removes the text
     * from it.
     */
    final RelativeLayout layout;

    LikeClickListener(WalterImageAdapter owner,
            RelativeLayout relativeLayout) {
        super();

        this.owner = owner;
        this.layout = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CommLikeLayout. Its picture's like flag picks the phrase
        // list.
        int like = ((CommLikeLayout) view).getCurrentPicProtocol()
                .getIsSetLike();
        TextView textView = new TextView(owner.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(DensityUtil.pxToSp(owner.context, owner.context
                .getResources().getDimension(
                        R.dimen.activ_listview_like_pop_font)));

        textView.setTextColor(owner.context.getResources().getColor(
                R.color.active_headview_tab_coursor_selected));

        if (like == 1) {
            textView.setText(getLikeText(R.array.active_do_like));
        } else if (like == 0) {
            textView.setText(getLikeText(R.array.active_no_like));
        } else {
            // Any flag other than 0 or 1 returns before a view is added, so nothing is shown.
            return;
        }

        layout.addView(textView);
        // The start position copies the clicked view's left and top, in its parent's coordinates.
        textView.setTranslationX(view.getLeft());
        textView.setTranslationY(view.getTop());

        // Rise distance is 20dp converted to pixels for this screen.
        float dis = UiUtils.dipToPx(owner.context, 20.0F);

        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationY",
                new float[] {
                        view.getTop(), view.getTop() - dis
                });

        animator.addListener(new LikePopAnimatorListener(this, textView));

        animator.setDuration(800);
        animator.start();
    }

    // picks a random entry of the given string array
    private String getLikeText(int resId) {
        String[] likeStringArray = owner.context.getResources().getStringArray(
                resId);
        // Math.random is in [0, 1), so the index falls in 0..length-1. For 3 entries, 0.7 gives
        // 2.1, truncated to 2.
        int randomNum = (int) (Math.random() * likeStringArray.length);
        if (randomNum == likeStringArray.length) {
            randomNum = 0;
        }
        return likeStringArray[randomNum];
    }

}
