/*
 * Connects the layout views of VideoUploadAcitvity to its eleven @InjectView fields and later
 * clears them. ButterKnife.inject(this) in the activity's onCreate reaches inject, which fills
 * every field before initViews reads them. The reset method undoes that binding by setting each of
 * the same fields back to null.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class VideoUploadAcitvity$$ViewInjector<T extends VideoUploadAcitvity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. findRequiredView looks up the id in source, and ButterKnife fails
   * here if that view is absent; the quoted "field '...'" text names the field in that failure.
   * castView then converts the View to the field's declared type. Because the ids are required, a
   * layout without any one of them cannot be bound at all.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_notice_switch, "field 'uiSwitchButton'");
    target.uiSwitchButton = finder.castView(view, R.id.settings_notice_switch, "field 'uiSwitchButton'");
    view = finder.findRequiredView(source, R.id.upload_video, "field 'bdVideoView'");
    target.bdVideoView = finder.castView(view, R.id.upload_video, "field 'bdVideoView'");
    view = finder.findRequiredView(source, R.id.social_view, "field 'mSocialAuthenticationView'");
    target.mSocialAuthenticationView = finder.castView(view, R.id.social_view, "field 'mSocialAuthenticationView'");
    view = finder.findRequiredView(source, R.id.title_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.title_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.title_done, "field 'mUploadText'");
    target.mUploadText = finder.castView(view, R.id.title_done, "field 'mUploadText'");
    view = finder.findRequiredView(source, R.id.upload_location_layout, "field 'mLocationLayout'");
    target.mLocationLayout = finder.castView(view, R.id.upload_location_layout, "field 'mLocationLayout'");
    view = finder.findRequiredView(source, R.id.upload_location_textview, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.upload_location_textview, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.upload_video_time, "field 'uploadVideoTime'");
    target.uploadVideoTime = finder.castView(view, R.id.upload_video_time, "field 'uploadVideoTime'");
    view = finder.findRequiredView(source, R.id.upload_des_editor, "field 'videoDescription'");
    target.videoDescription = finder.castView(view, R.id.upload_des_editor, "field 'videoDescription'");
    view = finder.findRequiredView(source, R.id.upload_des_num, "field 'mDescriptionNum'");
    target.mDescriptionNum = finder.castView(view, R.id.upload_des_num, "field 'mDescriptionNum'");
  }

  /**
   * Nulls the same eleven fields that inject set, so the activity stops holding references to its
   * views once it is unbound.
   */
  @Override public void reset(T target) {
    target.uiSwitchButton = null;
    target.bdVideoView = null;
    target.mSocialAuthenticationView = null;
    target.mCancel = null;
    target.mTitleText = null;
    target.mUploadText = null;
    target.mLocationLayout = null;
    target.mLocationText = null;
    target.uploadVideoTime = null;
    target.videoDescription = null;
    target.mDescriptionNum = null;
  }
}
