/*
 * ViewPager with a position-to-fragment map that callers fill through cacheFragment and read back
 * through getCachedFragment. It installs a page transformer when the FadeZoom effect is chosen.
 * onFragmentReady ignores which fragment is ready and only asks for a new layout pass.
 */
package com.baidu.image.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.baidu.image.widget.ZoomOutPageTransformer;

/**
 * 发现页大V的ViewPager: 支持翻页动画, 并缓存每一页的Fragment供adapter复用。
 */
public class FoundVipViewPager extends ViewPager {

    /**
     * Keyed by page position. Caching a second fragment at the same position replaces the first,
     * and an uncached position reads as null.
     */
    private final SparseArray<Object> cachedFragments = new SparseArray<Object>();

    public FoundVipViewPager(Context context) {
        super(context);
    }

    public FoundVipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.FadeZoom) {
            // false keeps the normal drawing order; a null effect leaves the current transformer
            // unchanged.
            setPageTransformer(false, new ZoomOutPageTransformer());
        }
    }

    public void cacheFragment(Object fragment, int position) {
        cachedFragments.put(position, fragment);
    }

    public Object getCachedFragment(int position) {
        return cachedFragments.get(position);
    }

    /**
     * A page's fragment has its views now: the pager lays out again to fit them.
     */
    public void onFragmentReady(Object fragment) {
        requestLayout();
    }

    public enum TransitionEffect {
        FadeZoom
    }
}
