/*
 * Presenter for the horizontal strip of source images. showHeaders binds the list to an adapter. A
 * tap arrives through selectHeader, which scrolls so the neighbouring item stays visible, moves
 * the single selected flag and broadcasts a FILTER_HEADER event with the chosen image for the
 * filter and sticker controllers. onAddMore forwards a plain string request through the separate
 * event-bus presenter. showHeaders must run before selectHeader, which reads headers and adapter.
 */
package com.baidu.image.imageprocessing.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.imageprocessing.adapter.ImageItemAdapter;
import com.baidu.image.imageprocessing.model.ImageItem;
import com.baidu.image.imageprocessing.model.ProcessingEvent;

import java.util.List;

/**
 * 读图片列表的选项控制器
 */
public class HeaderFilterController extends BasePresenter {

  /**
   * 选择图片列表的列表顶部控制栏
   */
  private RecyclerView recyclerView;
  /**
   * 图片列表的适配器
   */
  private ImageItemAdapter adapter;
  /**
   * 图片列表元素
   */
  private List<ImageItem> headers;
  /**
   * 当前选择的图片index
   */
  private int selectedIndex = 0;
  /**
   * UI handler
   */
  static Handler handler = new Handler();
  /**
   * 面板控制器
   */
  private FilterPanelManager panels;
  /**
   * eventbus分发器
   */
  private BasePresenter eventBus;
  /***
   * context
   */
  private Context context;

  /**
   * 实例图片列表控制器
   *
   * @param context
   * @param recyclerView 图片列表
   * @param manager 面板控制器
   * @param eventBus 事件分发器
   */
  public HeaderFilterController(Context context, RecyclerView recyclerView,
      FilterPanelManager manager, BasePresenter eventBus) {
    this.recyclerView = recyclerView;
    this.panels = manager;
    this.eventBus = eventBus;
    this.context = context;
  }

  /**
   * eventBus回调方法
   */
  @Override
  protected void onReceiveEvent(Object event) {
    handleEvent((ProcessingEvent<String>) event);
  }

  /**
   * 展示图片列表
   */
  public void showHeaders(List<ImageItem> headers, int limit) {
    // Each call rebuilds the adapter and layout manager; limit is handed to the adapter unchanged.
    this.headers = headers;
    this.adapter = new ImageItemAdapter(context, this, limit);
    adapter.setItems(headers);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
  }

  protected void handleEvent(ProcessingEvent<String> requestEvent) {

  }

  /**
   * 在图片列表增加图片按钮的回调方法
   */
  public void onAddMore() {
    // Goes through the eventBus presenter rather than broadcastUIEvent, and sends a bare string
    // instead of a ProcessingEvent.
    eventBus.sendUIEvent("add more");
  }

  /**
   * 选择图片列表照片的回调方法
   */
  public void selectHeader(int index) {
    // Moving from index 1 to 4 scrolls to 5, and moving from 4 to 1 scrolls to 0; tapping the
    // current item takes the scrollPrevious branch.
    if (index > selectedIndex) {
      panels.scrollNext(FilterPanelManager.PanelType.Header, index);
    } else {
      panels.scrollPrevious(FilterPanelManager.PanelType.Header, index);
    }
    updateSelection(index);
    broadcastUIEvent(
        new ProcessingEvent<ImageItem>(ProcessingEvent.EventType.FILTER_HEADER, headers.get(index)));
  }

  /**
   * 更新选中的图片
   * @param index
   */
  private void updateSelection(int index) {
    // All flags are cleared first, then only the old and new rows are repainted; the old index is
    // range-checked because it starts at 0 even for an empty list.
    clearSelection();
    if (selectedIndex >= 0 && selectedIndex < headers.size()) {
      adapter.notifyItemChanged(selectedIndex);
    }
    headers.get(index).selected = true;
    adapter.notifyItemChanged(index);
    this.selectedIndex = index;
  }

  /**
   * 清空当前选中的图片
   */
  private void clearSelection() {
    for (ImageItem item : headers) {
      item.selected = false;
    }
  }
}
