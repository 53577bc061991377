/*
 * Presenter for the central sticker view: bind stores the image and filter list, installs the
 * swipe listener and loading placeholder, and loads the image. Bus events then drive it:
 * FILTER_FOOTER loads another filter, FILTER_HEADER saves the current stickers before switching
 * images, and FILTER_STICKER adds a watermark once per image. Filter loading is handed to
 * LoadStickerOperation, which reports back through ShowStickerRunnable on the static handler. bind
 * must run before any event, since the handlers use filters, loadingDrawable and selectedHeader.
 */
package com.baidu.image.imageprocessing.controller;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.adapter.StickerItem;
import com.baidu.image.imageprocessing.helper.ProcessingHelper;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ImageItem;
import com.baidu.image.imageprocessing.model.ProcessingEvent;
import com.baidu.image.imageprocessing.model.StickerInfo;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.imageprocessing.util.FilterFileUtils;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 贴纸页面图片的控制器
 * 处理滤镜切换、图片切换和贴纸的保存
 */
public class StickerFilterController extends BasePresenter {
  /**
   * 显示图片的贴纸view
   */
  StickerView stickerView;

  /**
   * 加载动画
   */
  AnimationDrawable loadingDrawable;

  /**
   * 滤镜列表
   */
  List<FilterItem> filters;

  /**
   * 当前选择的图片框
   */
  private ImageItem selectedHeader;

  /**
   * 当前滤镜index
   */
  int currentIndex;

  /**
   * UI handler
   */
  static final Handler handler = new Handler();

  private Context context;

  /**
   * 是否pending加载
   */
  private boolean pending = false;

  /**
   * 当前模式
   */
  int mode;

  /**
   * 按下时的x坐标
   */
  float downX;

  /**
   * 抬起时的x坐标
   */
  float upX;
  /**
   * 选择图片栏不同选项的控制器
   */
  private FilterPanelManager panels;

  /**
   * 实例化贴纸加载的控制器
   * 
   * @param context
   * @param stickerView
   * @param panels
   */
  public StickerFilterController(Context context, StickerView stickerView, FilterPanelManager panels) {
    this.currentIndex = 0;
    this.context = context;
    this.stickerView = stickerView;
    this.panels = panels;
  }

  @Override
  protected void onReceiveEvent(Object event) {
    handleEvent((ProcessingEvent<Object>) event);
  }

  /**
   * 设置图片资源和标签资源
   * 
   * @param selectedHeader
   * @param filters
   */
  public void bind(ImageItem selectedHeader, List<FilterItem> filters) {
    this.selectedHeader = selectedHeader;
    this.filters = filters;
    ((View) stickerView.getParent()).setOnTouchListener(new SwipeListener(this));
    // Each bind fetches an AnimationDrawable and makes it the placeholder, so
    // ShowStickerRunnable's stop() acts on the drawable shown while loading.
    loadingDrawable =
        (AnimationDrawable) context.getResources().getDrawable(R.drawable.progress_loading);
    stickerView.getHierarchy().setPlaceholderImage(loadingDrawable, ScalingUtils.ScaleType.CENTER);
    // Must come after loadingDrawable is set, because applyHeaderImage starts a load that calls
    // loadingDrawable.start().
    applyHeaderImage(selectedHeader);
  }


  protected void handleEvent(ProcessingEvent<Object> requestEvent) {
    if (requestEvent.getData() instanceof FilterItem) {
      FilterItem filterItem = (FilterItem) requestEvent.getData();
      if (requestEvent.getType() == ProcessingEvent.EventType.FILTER_FOOTER) {
        showFooterFilter(filterItem);
      }
    } else if (requestEvent.getData() instanceof ImageItem) {
      if (requestEvent.getType() == ProcessingEvent.EventType.FILTER_HEADER) {
        ImageItem image = (ImageItem) requestEvent.getData();
        // Stickers on the outgoing image are saved and cleared before selectedHeader changes,
        // since save writes to the StickerInfo of selectedHeader.
        save();
        selectedHeader = image;
        applyHeaderImage(image);
      }
    } else if (requestEvent.getData() instanceof StickerItem) {
      if (requestEvent.getType() == ProcessingEvent.EventType.FILTER_STICKER) {
        StickerItem stickerItem = (StickerItem) requestEvent.getData();
        StickerInfo stickerInfo = ProcessingHelper.getStickerInfo(selectedHeader);
        // The flag is kept per image in its StickerInfo, so a second sticker event on the same
        // image leaves the watermark unchanged.
        if (!stickerInfo.isWaterMarkAdded()) {
          stickerView.setWaterMark(stickerItem);
          stickerInfo.setWaterMarkAdded(true);
        }
      }
    }
  }

  /**
   * 设置当前模式
   * 
   * @param mode
   */
  public void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * 选择滤镜建功能
   * 
   * @param index
   */
  final void selectFilter(int index) {
    // Records the choice on the image and tells other presenters through FILTER_MIDDLE, which
    // makes the filter strip scroll to and select it, then loads it here.
    ProcessingHelper.setFilter(selectedHeader, filters.get(index));
    broadcastUIEvent(
        new ProcessingEvent<FilterItem>(ProcessingEvent.EventType.FILTER_MIDDLE, filters.get(index)));
    showFooterFilter(filters.get(index));
  }

  public void save() {
    saveStickers(true);
  }

  /**
   * 保存贴纸效果功能函数
   * 
   * @param update
   */
  public void saveStickers(boolean update) {
    StickerInfo stickerInfo = ProcessingHelper.getStickerInfo(selectedHeader);
    stickerView.clearFocus();
    stickerInfo.setStickers(stickerView.getStickers());
    ProcessingHelper.saveStickers(stickerInfo, stickerView);
    // With update false the stickers stay on screen after saving; save() always passes true.
    if (update) {
      stickerView.clearStickers();
    }
  }

  /**
   * 添加滤镜
   * 
   * @param filterItem
   */
  private void showFooterFilter(FilterItem filterItem) {
    loadFilterImage(filterItem, false);
  }

  /**
   * 加载相应的滤镜图片
   * 
   * @param filterItem
   */
  private void loadFilterImage(FilterItem filterItem, boolean force) {
    // Any display still pending on the view is cancelled before the spinner starts; currentIndex
    // tracks the filter being loaded.
    ImageLoaderFacade.cancelDisplay(stickerView);
    loadingDrawable.start();
    this.currentIndex = filterItem.getIndex();
    // force is passed as the operation's isGif flag.
    LoadStickerOperation operation = new LoadStickerOperation(this, filterItem, force);
    operation.cancel();
  }

  /**
   * 显示图片及其滤镜和贴纸
   * 
   * @param header
   */
  private void applyHeaderImage(ImageItem header) {
    // Points every filter at the new image and at its own output file, and renumbers indices to
    // list positions before the image's stored filter is looked up.
    for (int i = 0; i < filters.size(); i++) {
      filters.get(i).setImagePath(header.path);
      File fileDisplay = FilterFileUtils.getFilterFile(header.path, filters.get(i).getName());
      filters.get(i).setFilterPath(fileDisplay.getAbsolutePath());
      filters.get(i).setIndex(i);
    }
    // In mode 0 the force flag is false; any other mode sets it.
    loadFilterImage(ProcessingHelper.getFilter(header), mode != 0);
    StickerInfo stickerInfo = ProcessingHelper.getStickerInfo(header);
    stickerView.setImage(header);
    stickerView.setWaterMark(stickerInfo.getWaterMark());
    if (stickerView != null && stickerView instanceof SimpleDraweeView) {
      // Decodes only the image bounds, so the view can be sized to the image's aspect ratio.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      int angle = BitmapUtils.getExifRotation(header.path);
      BitmapFactoryInstrumentation.decodeFile(header.path, options);
      int outWidth = options.outWidth;
      int outHeight = options.outHeight;
      // An EXIF rotation of 90 or 270 swaps the dimensions: a 4000x3000 file rotated by 90 gives a
      // ratio of 3000/4000 = 0.75.
      if (angle == 90 || angle == 270) {
        outWidth = options.outHeight;
        outHeight = options.outWidth;
      }
      ((SimpleDraweeView) stickerView).setAspectRatio((float) outWidth / (float) outHeight);
    }
  }
}
