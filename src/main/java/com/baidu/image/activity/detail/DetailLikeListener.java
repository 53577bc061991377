/*
 * Keeps the detail screen's current picture data in step with like events; only an event whose
 * picture id matches the shown picture changes it.
 */
package com.baidu.image.activity.detail;

import com.baidu.image.event.LikeEvent;
import com.baidu.image.framework.listener.DataLoadListener;

class DetailLikeListener extends DataLoadListener<LikeEvent> {
  final ImageDetailActivity activity;

  DetailLikeListener(ImageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onEvent(LikeEvent likeEvent) {
    if (likeEvent.getPicId().equals(activity.getCurrentProtocol().getPicId())) {
      // Stores the flag as an integer: 1 for liked, 0 otherwise.
      activity.mCurrentPicData.setIsLike(likeEvent.isLiked() ? 1 : 0);
    }
  }
}
