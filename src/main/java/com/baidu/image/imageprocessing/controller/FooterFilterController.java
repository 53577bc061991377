/*
 * Presenter for the horizontal filter strip: it binds the filter list to an adapter, marks a
 * single item selected and reacts to bus events. A FILTER_HEADER event carrying an image swaps the
 * current image and, when enabled, points every filter's thumbnails at that image; a FILTER_MIDDLE
 * event scrolls to and selects a filter. A tap through selectFooter assigns the filter to the
 * image and broadcasts FILTER_FOOTER. setEnabled(true) and showFilters must run before image
 * changes take effect, since applyHeader does nothing while disabled.
 */
package com.baidu.image.imageprocessing.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.imageprocessing.adapter.FilterListAdapter;
import com.baidu.image.imageprocessing.helper.ProcessingHelper;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ImageItem;
import com.baidu.image.imageprocessing.model.ProcessingEvent;
import com.baidu.image.imageprocessing.util.FilterFileUtils;

import java.io.File;
import java.util.List;

/**
 * 滤镜展示滤镜选项的控制器
 */
public class FooterFilterController extends BasePresenter {
  /**
   * 滤镜展示的滤镜选项列表
   */
  FilterListAdapter adapter;
  /**
   * 当前选中的滤镜图片
   */
  private ImageItem header;
  /**
   * 滤镜选项列表
   */
  List<FilterItem> filters;
  /**
   * UI handler
   */
  static final Handler handler = new Handler();
  private Context context;
  /**
   * 滤镜选项
   */
  private RecyclerView recyclerView;
  /**
   * 滤镜选项控制区控制器
   */
  private FilterPanelManager panels;
  /**
   * 滤镜选项是否可用
   */
  private boolean enabled = false;
  /**
   * 当前选中的滤镜选项index
   */
  private int selectedIndex = 0;

  /**
   * 实例化滤镜选项栏控制器
   *
   * @param context
   * @param recyclerView 滤镜选项列表
   * @param manager 面板控制器
   */
  public FooterFilterController(Context context, RecyclerView recyclerView,
      FilterPanelManager manager) {
    this.context = context;
    this.recyclerView = recyclerView;
    this.panels = manager;
  }

  @Override
  protected void onReceiveEvent(Object event) {
    // The cast checks only the ProcessingEvent class, so any other event object throws
    // ClassCastException here.
    handleEvent((ProcessingEvent<Object>) event);
  }

  /**
   * 设置当前选中的滤镜图片
   *
   * @param header {@link ImageItem}
   */
  public void setHeader(ImageItem header) {
    this.header = header;
  }

  /**
   * 显示滤镜选项栏
   *
   * @param filters 滤镜选项
   */
  public void showFilters(List<FilterItem> filters) {
    // Adapter and list are set up only on the first call; later calls keep the original filter
    // list, ignore the argument and only reapply the image.
    if (this.adapter == null) {
      this.filters = filters;
      this.adapter = new FilterListAdapter(context, this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setHasFixedSize(true);
      adapter.setFilters(filters);
    }
    // Runs on every call, so selection and thumbnails follow the image stored through setHeader.
    applyHeader(header);
  }

  /**
   * 滤镜选项栏是否可用
   *
   * @param enabled
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  protected void handleEvent(ProcessingEvent<Object> requestEvent) {
    if (requestEvent.getData() instanceof FilterItem) {
      FilterItem filterItem = (FilterItem) requestEvent.getData();
      // Other event types carrying a FilterItem are ignored.
      if (requestEvent.getType() == ProcessingEvent.EventType.FILTER_MIDDLE) {
        panels.scrollToPosition(FilterPanelManager.PanelType.FooterFilter, filterItem.getIndex());
        clearSelection();
        updateSelection(filterItem.getIndex());
      }
    } else if (requestEvent.getData() instanceof ImageItem) {
      ImageItem image = (ImageItem) requestEvent.getData();
      if (requestEvent.getType() == ProcessingEvent.EventType.FILTER_HEADER) {
        header = image;
        applyHeader(image);
      }
    }
  }

  /**
   * 选择滤镜选项
   *
   * @param index 选项index
   */
  public void selectFooter(int index) {
    // The direction picks the scroll helper so the neighbouring item stays visible: moving from 2
    // to 5 scrolls to 6, and moving from 5 to 2 scrolls to 1. Tapping the current item takes the
    // scrollPrevious branch.
    if (index > selectedIndex) {
      panels.scrollNext(FilterPanelManager.PanelType.FooterFilter, index);
    } else {
      panels.scrollPrevious(FilterPanelManager.PanelType.FooterFilter, index);
    }
    ProcessingHelper.setFilter(header, filters.get(index));
    clearSelection();
    updateSelection(index);
    broadcastUIEvent(
        new ProcessingEvent<FilterItem>(ProcessingEvent.EventType.FILTER_FOOTER, filters.get(index)));
    this.selectedIndex = index;
  }

  /**
   * 清除选项列表选中状态
   */
  private void clearSelection() {
    for (FilterItem item : filters) {
      item.setSelected(false);
    }
  }

  /**
   * 选择当前图片的滤镜
   *
   * @param image
   */
  private void applyHeader(ImageItem image) {
    if (enabled) {

      // Cleared first because the image's stored filter may differ from the one marked before.
      clearSelection();
      FilterItem filterItem = ProcessingHelper.getFilter(image);
      // Assumes the stored filter's index lies within filters; it is read before the loop below
      // renumbers the items.
      this.selectedIndex = filterItem.getIndex();
      filters.get(selectedIndex).setSelected(true);
      panels.scrollToPosition(FilterPanelManager.PanelType.FooterFilter, filterItem.getIndex());

      // Points each filter at the new image's thumbnail and at its own per-filter output file, and
      // renumbers indices to list positions so later lookups by getIndex match filters.get.
      for (int i = 0; i < filters.size(); i++) {
        filters.get(i).setThumbPath(image.thumbPath);
        File fileDisplay = FilterFileUtils.getFilterFile(image.thumbPath, filters.get(i).getName());
        filters.get(i).setFilterThumbPath(fileDisplay.getAbsolutePath());
        filters.get(i).setIndex(i);
      }
      adapter.notifyDataSetChanged();
      DisturbOperation operation = new DisturbOperation(FooterFilterController.this);
      operation.cancel();
    }
  }

  /**
   * 选择特定的滤镜功能
   * 
   * @param index
   */
  private void updateSelection(int index) {
    // Repaints the previously selected row, whose flag the caller has already cleared, before
    // moving the selection; the range check covers an index left over from a longer list.
    if (selectedIndex >= 0 && selectedIndex < filters.size()) {
      adapter.notifyItemChanged(selectedIndex);
    }
    this.selectedIndex = index;
    filters.get(selectedIndex).setSelected(true);
    adapter.notifyItemChanged(selectedIndex);
  }

}
