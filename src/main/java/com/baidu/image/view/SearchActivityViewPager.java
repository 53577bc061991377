/*
 * A ViewPager subclass of UnslipViewPager that only stores and returns a ViewPageScrollListener.
 * The interface is declared here and is what SearchActivityPageChangeListener calls on forward and
 * backward page selections.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.image.widget.UnslipViewPager;

/**
 * 搜索页面中的viewpager
 *
 */
public class SearchActivityViewPager extends UnslipViewPager {

    /** 搜索的回调接口 */
    private ViewPageScrollListener pageScrollListener;

    /**
     * 定义Page切换时调用的接口
     */
    public interface ViewPageScrollListener{

        /**
         * Page向前滚动
         */
        void onPagePrevious();

        /**
         * Page向后滚动
         */
        void onPageNext();
    }

    public SearchActivityViewPager(Context context) {
        super(context);
    }

    public SearchActivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取ViewPager的scrollListener
     * @return ViewScrollListener
     */
    public ViewPageScrollListener getViewPageScrollListener() {
        return pageScrollListener;
    }

    /**
     * 设置ViewPager的Listener
     * @param listener ScrollListener
     */
    public void setViewPageScrollListener(ViewPageScrollListener listener) {
        // Only the field is set; nothing in this class registers the listener with the pager or
        // calls it.
        this.pageScrollListener = listener;
    }



}
