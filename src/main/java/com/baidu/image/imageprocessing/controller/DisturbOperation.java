/*
 * Background operation that regenerates the thumbnail of every filter in the footer controller's
 * list, then posts a RefreshRunnable to the shared handler so the filter list is redrawn.
 */
package com.baidu.image.imageprocessing.controller;

import com.baidu.image.framework.operation.SingleDisturbOperation;
import com.baidu.image.imageprocessing.helper.ProcessingHelper;
import com.baidu.image.imageprocessing.model.FilterItem;

/**
 * 特技的效果加载控制器
 */
class DisturbOperation extends SingleDisturbOperation {
  final FooterFilterController controller;

  DisturbOperation(FooterFilterController controller) {
    this.controller = controller;
  }

  @Override
  public String getKey() {
    return "SingleDisturbOperation";
  }

  @Override
  protected boolean doWork() {
    for (FilterItem filter : controller.filters) {
      ProcessingHelper.generateThumb(filter);
    }
    // Posting after the loop means the list is redrawn once, after all thumbnails exist.
    FooterFilterController.handler.post(new RefreshRunnable(this));
    return true;
  }
}
