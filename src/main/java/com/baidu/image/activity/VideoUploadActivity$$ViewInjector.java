/*
 * Binds the views of VideoUploadActivity's layout to that activity's fields once its content view
 * is set. inject looks up each of thirteen ids through the ButterKnife Finder in source, casts the
 * view to the field's declared type and stores it on the target, and reset clears the same
 * thirteen fields. The quoted description passed with each id names the field, and the Finder uses
 * it in its error when a view is missing or has the wrong type.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

/**
 * Generic over T so the same injector also works for subclasses of VideoUploadActivity; it writes
 * the target's package-private fields directly, which is why it sits in the same package.
 */
public class VideoUploadActivity$$ViewInjector<T extends VideoUploadActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: findRequiredView fails rather than returning null, so a layout
   * missing any of these ids stops inject at that id and leaves the later fields unset. The one
   * local view variable is reused for each lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_notice_switch, "field 'uiSwitchButton'");
    target.uiSwitchButton = finder.castView(view, R.id.settings_notice_switch, "field 'uiSwitchButton'");
    view = finder.findRequiredView(source, R.id.upload_video, "field 'bdVideoView'");
    target.bdVideoView = finder.castView(view, R.id.upload_video, "field 'bdVideoView'");
    view = finder.findRequiredView(source, R.id.video_sticker, "field 'mStickerCloneView'");
    target.mStickerCloneView = finder.castView(view, R.id.video_sticker, "field 'mStickerCloneView'");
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
    view = finder.findRequiredView(source, R.id.version_statment_toggle_view, "field 'mVersionStatmentView'");
    target.mVersionStatmentView = finder.castView(view, R.id.version_statment_toggle_view, "field 'mVersionStatmentView'");
  }

  /**
   * Nulls every field that inject set so the target keeps no reference to the old view hierarchy;
   * any field added to inject has to be cleared here as well.
   */
  @Override public void reset(T target) {
    target.uiSwitchButton = null;
    target.bdVideoView = null;
    target.mStickerCloneView = null;
    target.mSocialAuthenticationView = null;
    target.mCancel = null;
    target.mTitleText = null;
    target.mUploadText = null;
    target.mLocationLayout = null;
    target.mLocationText = null;
    target.uploadVideoTime = null;
    target.videoDescription = null;
    target.mDescriptionNum = null;
    target.mVersionStatmentView = null;
  }
}
