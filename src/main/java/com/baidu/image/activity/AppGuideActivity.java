/*
 * A first-run guide. A ViewPager shows one page per guide image plus a final transparent page.
 * Selecting a page toggles the Skip and Begin buttons; reaching the transparent page, or tapping
 * either button, marks the guide as shown and finishes. With three images there are four pages:
 * positions 0 and 1 show Skip, position 2 shows Begin, and position 3 finishes the guide.
 */
package com.baidu.image.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.adapter.AppGuideAdapter;
import com.baidu.image.b.AppPrefs;

import java.util.ArrayList;
import java.util.List;

//引导页Activity
public class AppGuideActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private Button skipButton;
    private Button beginButton;
    private AppGuideAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<View> pages;


    /*
        引导图
     */
    private static final int[] guideImages = new int[]{
            R.drawable.app_guide_1,
            R.drawable.app_guide_2,
            R.drawable.app_guide_3
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);

        //最后一个页面是透明的，在页面切换后显示主界面的背景，以实现柔和过渡。

        pages = new ArrayList<View>();
        // A single params object is shared by every guide image view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < guideImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(guideImages[i]);
            pages.add(iv);
        }

        // This page lands at index guideImages.length, the position updateButtons treats as the
        // end of the guide.
        ImageView userMainView = new ImageView(this);
        userMainView.setBackgroundColor(Color.TRANSPARENT);
        pages.add(userMainView);

        //设置ViewPager及其Adapter
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new AppGuideAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        skipButton = (Button) findViewById(R.id.app_guide_skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        beginButton = (Button) findViewById(R.id.app_guide_begin_button);
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        // Page 0 needs only Skip, and onPageSelected does not fire for the initial page, so Begin
        // is hidden here.
        beginButton.setVisibility(View.GONE);
    }


    /**
     * Accepts only image pages 0 to length-1, so the transparent page cannot be reached through
     * this method.
     */
    private void goToPage(int targetPosition){
        if(targetPosition>=0 && targetPosition<guideImages.length){
            viewPager.setCurrentItem(targetPosition);
        }
    }

    //以下是OnPageChangeListener的回调
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateButtons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //以下是OnClickListener的回调
    @Override
    public void onClick(View v) {
        // Unboxes the clicked view's tag as the target page index.
        goToPage((int)v.getTag());
    }

    private void updateButtons(int position){
        if(position == guideImages.length){
            //已经跳转到用户页面，即透明页
            finishGuide();
        }else if(position == guideImages.length-1){
            //正在进入用户主页的过渡页面
            skipButton.setVisibility(View.GONE);
            beginButton.setVisibility(View.VISIBLE);
        }else{
            //引导图页面
            skipButton.setVisibility(View.VISIBLE);
            beginButton.setVisibility(View.GONE);
        }

    }


    //结束引导图的显示，进入用户页面，本类在此销毁
    final void finishGuide() {
        // Records that the guide has been shown before closing the activity.
        AppPrefs.markAppGuideShown();
        finish();
    }
}
