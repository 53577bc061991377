/*
 * View pager whose header scrolls up with the page content. onScroll moves the header by the
 * scroll distance, clamped at minHeaderTranslation. It also switches the title bar between an
 * expanded style and a collapsed style at 60% of that travel, and fades in the title background.
 * refresh must run after layout, because both the cursor step and the header offset use measured
 * sizes. Each time an adapter is set, updateAdapter swaps in a fresh page-change listener from the
 * base class and removes the previous one.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.baidu.image.widget.parallaxviewpager.ParallaxViewPager;

/**
 * 实现效果：ViewPager的容器头部（View）跟随滚动而滚动
 */
public class ActiveParallaxViewPager extends ParallaxViewPager {

    TextView activeTabSelected;
    TextView activeTabLast;
    View titleBg;
    ImageView titleBack;
    ImageView titleShare;
    private TextView titleTag;
    ViewGroup shareBtnContainer;
    View mainTitleLine;
    View tabHost;

    private TabCenterCursorView cursorView;
    Activity activity;
    private ViewPager.OnPageChangeListener attachedPageChangeListener;

    public ActiveParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        inflate(context, R.layout.active_parallax_viewpager, this);
        cursorView = (TabCenterCursorView) findViewById(R.id.cursor);
        // viewPager and headerView are base-class fields; they are set here so the inherited
        // scroll handling can use them.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        headerView = findViewById(R.id.header);
        titleTag = (TextView) findViewById(R.id.active_title_tag);
        titleBg = findViewById(R.id.title_bg);
        activeTabSelected = (TextView) findViewById(R.id.active_tab_selected);
        activeTabLast = (TextView) findViewById(R.id.active_tab_last);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleShare = (ImageView) findViewById(R.id.title_share);
        shareBtnContainer = (ViewGroup) findViewById(R.id.share_btn_container);
        mainTitleLine = findViewById(R.id.main_title_line);
        tabHost = findViewById(R.id.tab_host);

        titleBack.setOnClickListener(new ActivityBackClickListener(this));
        // This listener is added once and is never removed; updateAdapter swaps only the separate
        // listener it tracks.
        viewPager.addOnPageChangeListener(new ParallaxPageChangeListener(this, context));
        activeTabSelected.setOnClickListener(new FirstTabClickListener(this));
        activeTabLast.setOnClickListener(new SecondTabClickListener(this));

        tabHost.setOnClickListener(new NoopClickListener(this));

    }

    /**
     * 初始化cursor并计算头部的偏移量
     */
    public void refresh() {
        // Both steps read measured sizes: the first tab's width and the header's height are 0
        // before layout.
        initCursor();
        computeHeaderOffset();
    }

    /**
     * 初始化cursor
     */
    private void initCursor() {
        cursorView.setCurrentNum(0);
        cursorView.setCursorColor(getResources().getColor(R.color.active_headview_tab_coursor_selected));
        cursorView.setViewPager(viewPager);
        cursorView.setCursorWidth(getResources().getDimensionPixelSize(R.dimen.activ_headview_cousor_width));
        // The step passed to the cursor is the tab margin plus the first tab's width, for example
        // 20 + 100 = 120 px.
        cursorView.updateScroll(2, getResources().getDimensionPixelSize(R.dimen.activ_headview_tab_margin) + activeTabSelected.getWidth());

    }

    public void setAdapter(ParallaxFragmentPagerAdapter adapter) {
        // pagerAdapter is the base-class field that updateAdapter hands to the ViewPager.
        pagerAdapter = adapter;
        updateAdapter();
    }

    @Override
    protected void computeHeaderOffset() {
        int tabViewHeight = getResources().getDimensionPixelSize(R.dimen.activ_headview_tab_height);
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.common_titlebar_height);
        headerHeight = headerView.getHeight();
        // Negative whenever the header is taller than the tab strip plus the title bar. Example:
        // tab 40, bar 48, header 300 gives 40 + 48 - 300 = -212, so the header can rise 212 px,
        // and the tab strip stays below the title bar.
        minHeaderTranslation = tabViewHeight + (actionBarHeight - headerHeight);

    }

    @Override
    protected void onScroll(int scrollY) {

        // Scroll is clamped to the header's travel. With minHeaderTranslation -212: scrollY 100
        // gives -100, and scrollY 500 gives -212.
        float y = Math.max(-scrollY, minHeaderTranslation);
        headerView.setTranslationY(y);

        // Fraction of the travel used, from 0 at rest to 1 fully collapsed; for example -100 /
        // -212 ≈ 0.47.
        float percent = y / minHeaderTranslation;

        // Past 60% of the travel the bar uses the collapsed style: transparent button backgrounds,
        // with the title and divider shown. Below that, the expanded-style icons and backgrounds
        // are restored and the title is hidden.
        if(percent > 0.6){
            titleBack.setBackgroundResource(android.R.color.transparent);
            shareBtnContainer.setBackgroundResource(android.R.color.transparent);
            titleShare.setBackgroundResource(android.R.color.transparent);
            titleTag.setVisibility(View.VISIBLE);
            mainTitleLine.setVisibility(View.VISIBLE);
            titleShare.setImageResource(R.drawable.icon_title_share_n1);

            titleBack.setImageResource(R.drawable.common_back_selector);
        }else{
            titleBack.setImageResource(R.drawable.imageselector_back);
            titleBack.setBackgroundResource(R.drawable.icon_personal_bg);
            titleShare.setImageResource(R.drawable.icon_active_title_share_n);
            shareBtnContainer.setBackgroundResource(R.drawable.icon_personal_bg);
            titleShare.setBackgroundResource(R.drawable.icon_personal_bg);
            titleTag.setVisibility(View.INVISIBLE);
            mainTitleLine.setVisibility(View.INVISIBLE);

        }

        // Rescaled so that 0.6 maps to 1; for example 0.3 becomes an alpha of 0.5.
        percent = percent / 0.6f;
        titleBg.setAlpha(percent);
    }

    @Override
    protected void updateAdapter() {
        viewPager.setAdapter(pagerAdapter);
        // The previously attached page-change listener is replaced every time an adapter is set.
        if (attachedPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(attachedPageChangeListener);
        }
        // Kept in a field only so that the next call can remove it.
        attachedPageChangeListener = getViewPagerChangeListener();
        viewPager.addOnPageChangeListener(attachedPageChangeListener);
    }

    public int getHeaderHight() {
        // Height recorded by the last computeHeaderOffset call.
        return headerHeight;
    }

    public void setActiveTitle(String title) {
        titleTag.setText(title);
    }

    public ViewPager getmViewpager(){
        return viewPager;
    }
}
