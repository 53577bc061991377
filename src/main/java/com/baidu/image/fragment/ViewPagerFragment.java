package com.baidu.image.fragment;

import com.baidu.image.framework.base.BaseFragment;

/**
 * 内嵌在viewpage中的基类,添加了按需加载功能
 */
public abstract class ViewPagerFragment extends BaseFragment {

    /** 是否仍需加载 */
    private boolean needsLoad = true;

    public abstract void onPageShown();

    public abstract void onPageHidden();

    /** 需要加载时注明已经加载. */
    public void loadIfNeeded() {
        if (needsLoad) {
            markLoaded();
        }
    }

    /** 注明已经加载,不再需要加载. */
    public void markLoaded() {
        needsLoad = false;
    }
}
