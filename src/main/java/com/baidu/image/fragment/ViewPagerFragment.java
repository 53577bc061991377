/*
 * Base for pages inside a pager or bottom tab that runs a one-time lazy load once the view is
 * ready and, when pageFlag is 1, once the page has been shown. Visibility arrives through
 * onPageShown and onPageHidden, or the tab callbacks that forward to them, and readiness arrives
 * through prepareLazyLoad. Both paths call dispatchLazyLoad, which checks three flags and then
 * runs loadIfNeeded, onPageInit and onLazyLoad in that order. The hook methods are empty here for
 * subclasses to override.
 */
package com.baidu.image.fragment;

/**
 * 内嵌在viewpage中的基类,添加了按需加载功能
 */
public abstract class ViewPagerFragment extends BaseListFragment implements VisibilityCallback,
        PageStatsHook, PageRefreshable {

    /** 是否仍需加载 */
    private boolean needsLoad = true;
    /** 1: 第一次显示时才加载 */
    private int pageFlag;
    /**
     * Set by prepareLazyLoad; until then dispatchLazyLoad returns without loading.
     */
    private boolean lazyLoadPrepared;
    /**
     * Only consulted when pageFlag is 1.
     */
    private boolean pageShown;

    /** 在viewpager中的位置, 这里不使用 */
    public void setPageIndex(int pageIndex) {
    }

    public void onPageShown() {
        pageShown = true;
        onPageStart();
        onStatsShow();
        // Showing the page may supply the last missing condition, so the load is attempted here as
        // well as in prepareLazyLoad.
        dispatchLazyLoad();
    }

    public void onPageHidden() {
        pageShown = false;
        onPageEnd();
        onStatsHide();
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageEnd() {
    }

    @Override
    public void onStatsShow() {
    }

    @Override
    public void onStatsHide() {
    }

    @Override
    public void onPageRefresh() {
    }

    /** 作为底部tab显示时即页面显示 */
    @Override
    public void onTabVisible() {
        onPageShown();
    }

    @Override
    public void onTabHidden() {
        onPageHidden();
    }

    /** 作为viewpager的第一页,创建时即视为已显示 */
    public void markAsFirstPage() {
        // No show event precedes the first page, so this lets a pageFlag 1 page load as soon as
        // prepareLazyLoad runs.
        pageShown = true;
    }

    public void onPageSelected() {
    }

    public void onPageUnselected() {
    }

    protected void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    /** 界面已准备好,可以按需加载 */
    protected void prepareLazyLoad() {
        lazyLoadPrepared = true;
        dispatchLazyLoad();
    }

    /** 按需加载前的初始化 */
    public void onPageInit() {
    }

    /** 按需加载,只调用一次 */
    public void onLazyLoad() {
    }

    private void dispatchLazyLoad() {
        // Example: pageFlag 1, prepared, never shown returns here; after onPageShown the same call
        // proceeds. With any other pageFlag, pageShown is ignored.
        if (!lazyLoadPrepared || !needsLoad || (pageFlag == 1 && !pageShown)) {
            return;
        }
        // needsLoad is cleared before the hooks run and is never set back to true, so execution
        // gets past the check above at most once.
        loadIfNeeded();
        onPageInit();
        onLazyLoad();
    }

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
