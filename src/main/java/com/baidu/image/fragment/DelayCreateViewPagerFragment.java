/*
 * Defers building a page's real content until the page is first shown. onCreateView returns an
 * empty FrameLayout, and the first onPageShown fills it with the view from the subclass's
 * createContentView. Later shows find a child already present and keep it, so subclass views and
 * fields are absent until that first show.
 */
package com.baidu.image.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.image.framework.statistics.trace.PerfTracer;

public abstract class DelayCreateViewPagerFragment extends ViewPagerFragment {
    private FrameLayout contentContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The empty container is all the fragment shows until the page is first shown.
        contentContainer = new FrameLayout(getActivity());
        return contentContainer;
    }

    @Override
    public void onPageShown() {
        PerfTracer.begin();
        super.onPageShown();
        // the real content is only built the first time the page is shown
        if (contentContainer.getChildCount() == 0) {
            View contentView = createContentView();
            contentContainer.addView(contentView);
        }
        PerfTracer.end();
    }

    /**
     * Subclasses build and return their full view here; it is called at most once per container.
     */
    protected abstract View createContentView();
}
