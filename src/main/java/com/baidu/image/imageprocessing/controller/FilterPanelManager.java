/*
 * Holds the three panel RecyclerViews, scrolls the image strip or the filter strip to an item, and
 * starts slide-in animations by posting prebuilt runnables on each view. Each runnable keeps a
 * reference back to this manager and reads its package-private view fields. Its listener sets
 * visibility when the animation starts, so showing the filter strip hides the plain footer and
 * showing the footer hides the filter strip.
 */
package com.baidu.image.imageprocessing.controller;

import android.support.v7.widget.RecyclerView;

/**
 * 各面板的滚动和显示动画控制器
 */
public class FilterPanelManager {

  public static enum PanelType {
    Header, FooterFilter
  }

  RecyclerView header;
  RecyclerView footerFilter;
  RecyclerView footer;
  /**
   * Created once per manager and reused, so repeated show calls post the same runnable instance.
   */
  Runnable showHeaderRunnable = new HeaderSlideInRunnable(this);
  Runnable showFooterFilterRunnable = new FooterFilterSlideRunnable(this);
  Runnable showFooterRunnable = new FooterSlideRunnable(this);

  public FilterPanelManager(RecyclerView header, RecyclerView footerFilter, RecyclerView footer) {
    this.header = header;
    this.footerFilter = footerFilter;
    this.footer = footer;
  }

  public void scrollToPosition(PanelType type, int position) {
    RecyclerView panel = getPanel(type);
    panel.scrollToPosition(position);
  }

  public void scrollNext(PanelType type, int position) {
    RecyclerView panel = getPanel(type);
    // Targets one past the position while that is below getItemCount(): with 10 items, 3 becomes 4 and 9
    // stays 9.
    position = position + 1 < panel.getAdapter().getItemCount() ? position + 1 : position;
    panel.scrollToPosition(position);
  }

  public void scrollPrevious(PanelType type, int position) {
    RecyclerView panel = getPanel(type);
    // Clamps at the start: 0 stays 0, and 5 becomes 4.
    position = position - 1 >= 0 ? position - 1 : position;
    panel.scrollToPosition(position);
  }

  public void showPanels() {
    // Header and footer start after a 300 ms delay; the filter strip is not shown here.
    header.postDelayed(showHeaderRunnable, 300);
    footer.postDelayed(showFooterRunnable, 300);
  }

  public void showFooterFilterPanel() {
    footerFilter.post(showFooterFilterRunnable);
  }

  public void showFooterPanel() {
    footer.post(showFooterRunnable);
  }

  private RecyclerView getPanel(PanelType type) {
    RecyclerView panel;
    switch (type) {
      case Header:
        panel = header;
        break;
      case FooterFilter:
        panel = footerFilter;
        break;
      // The enum has only two values, so this branch is not reached; the footer view is never
      // returned.
      default:
        panel = header;
        break;
    }
    return panel;
  }
}
