/*
 * Owns the header, filter and footer RecyclerViews and moves them. Scroll calls jump a list to a
 * position. The slide methods post runnables that animate a view in from the right edge of the
 * screen. The three slide runnables are created once and reused, and their listeners keep the
 * filter list and the footer from being visible together.
 */
package com.baidu.image.imageprocessing.controller;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollAnimator {

    Runnable slideHeaderRunnable = new SlideHeaderRunnable(this);
    Runnable slideFilterRunnable = new SlideFilterRunnable(this);
    Runnable slideFooterRunnable = new SlideFooterRunnable(this);

    RecyclerView header;
    RecyclerView filterList;
    RecyclerView footer;

    public RecyclerScrollAnimator(RecyclerView header, RecyclerView filterList,
                                  RecyclerView footer) {
        this.header = header;
        this.filterList = filterList;
        this.footer = footer;
    }

    public void scrollTo(ScrollTarget target, int position) {
        recyclerFor(target).scrollToPosition(position);
    }

    public void scrollToNext(ScrollTarget target, int position) {
        RecyclerView recycler = recyclerFor(target);
        // Aims one past position while that stays below getItemCount(). For example, with 5 items,
        // position 3 aims at 4 and position 4 stays 4.
        int nextPosition = position + 1 < recycler.getAdapter().getItemCount() ? position + 1 : position;
        recycler.scrollToPosition(nextPosition);
    }

    public void scrollToPrevious(ScrollTarget target, int position) {
        RecyclerView recycler = recyclerFor(target);
        // Aims one before position unless that would drop below 0: position 3 aims at 2, and
        // position 0 stays 0.
        int previousPosition = position - 1 >= 0 ? position - 1 : position;
        recycler.scrollToPosition(previousPosition);
    }

    public void slideInHeaderAndFooter() {
        header.postDelayed(slideHeaderRunnable, 300);
        footer.postDelayed(slideFooterRunnable, 300);
    }

    public void slideInFilterList() {
        filterList.post(slideFilterRunnable);
    }

    public void slideInFooter() {
        footer.post(slideFooterRunnable);
    }

    /**
     * FooterFilter maps to the filter list, while Header and any other value map to the header, so
     * the footer is never a scroll target.
     */
    private RecyclerView recyclerFor(ScrollTarget target) {
        RecyclerView recycler;
        switch (target) {
            case FooterFilter:
                recycler = filterList;
                break;
            case Header:
                recycler = header;
                break;
            default:
                recycler = header;
        }
        return recycler;
    }

    public static enum ScrollTarget {
        Header,
        FooterFilter,
    }
}
