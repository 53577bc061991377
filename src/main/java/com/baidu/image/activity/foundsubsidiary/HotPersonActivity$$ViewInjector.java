/*
 * Binds the person ListView at R.id.hot_person_list and the upload progress bar at
 * R.id.upload_progress_bar onto HotPersonActivity's fields; reset nulls both.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.UploadPicProgressBar;

public class HotPersonActivity$$ViewInjector<T extends HotPersonActivity> implements ButterKnife.Injector<T> {
  /**
   * Both views are required, so a missing id or a view of another type stops inject, with the
   * field name passed as the last argument labelling the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_person_list, "field 'hotPersonList'");
    target.hotPersonList = (ListView) finder.castView(view, R.id.hot_person_list, "field 'hotPersonList'");
    view = finder.findRequiredView(source, R.id.upload_progress_bar, "field 'mUploadPicProgressBar'");
    target.mUploadPicProgressBar = (UploadPicProgressBar) finder.castView(view, R.id.upload_progress_bar, "field 'mUploadPicProgressBar'");
  }

  @Override public void reset(T target) {
    target.hotPersonList = null;
    target.mUploadPicProgressBar = null;
  }
}
