/*
 * Binds MainActivity's tab icons, tab labels, follow-news tip and news-count text from the layout
 * into the activity's fields, and attaches a click listener to each of the five tab container
 * views. inject must run before the activity reads any of those fields. reset clears the view
 * fields again.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.image.R;

/**
 * Generic on T so the same binder serves MainActivity and any subclass. Each write goes straight
 * to a package-visible field of the target.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the view tree to search; through ButterKnife.inject(this) it is the activity itself.
   * findRequiredView throws, naming the field, when an id is absent, so the layout must contain
   * every id listed here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found view to the field's declared type. The id and description are
    // passed again so a cast failure can name the field.
    target.mHomeBtn = finder.castView(finder.findRequiredView(source, R.id.main_home_button_image, "field 'mHomeBtn'"), R.id.main_home_button_image, "field 'mHomeBtn'");
    target.mFoundBtn = finder.castView(finder.findRequiredView(source, R.id.main_found_button_image, "field 'mFoundBtn'"), R.id.main_found_button_image, "field 'mFoundBtn'");
    target.mPhotoBtn = finder.castView(finder.findRequiredView(source, R.id.main_photo_button_image, "field 'mPhotoBtn'"), R.id.main_photo_button_image, "field 'mPhotoBtn'");
    target.mFollowBtn = finder.castView(finder.findRequiredView(source, R.id.main_follow_button_image, "field 'mFollowBtn'"), R.id.main_follow_button_image, "field 'mFollowBtn'");
    target.mPersonalBtn = finder.castView(finder.findRequiredView(source, R.id.main_personal_button_image, "field 'mPersonalBtn'"), R.id.main_personal_button_image, "field 'mPersonalBtn'");
    target.mHomeTextBtn = finder.castView(finder.findRequiredView(source, R.id.main_home_button_text, "field 'mHomeTextBtn'"), R.id.main_home_button_text, "field 'mHomeTextBtn'");
    target.mFoundTextBtn = finder.castView(finder.findRequiredView(source, R.id.main_found_button_text, "field 'mFoundTextBtn'"), R.id.main_found_button_text, "field 'mFoundTextBtn'");
    target.mFollowTextBtn = finder.castView(finder.findRequiredView(source, R.id.main_follow_button_text, "field 'mFollowTextBtn'"), R.id.main_follow_button_text, "field 'mFollowTextBtn'");
    target.mPersonalTextBtn = finder.castView(finder.findRequiredView(source, R.id.main_personal_button_text, "field 'mPersonalTextBtn'"), R.id.main_personal_button_text, "field 'mPersonalTextBtn'");
    target.mFollowNewsTip = finder.castView(finder.findRequiredView(source, R.id.follow_news_tip, "field 'mFollowNewsTip'"), R.id.follow_news_tip, "field 'mFollowNewsTip'");
    // This view must be bound before MainActivity builds its NewsCountPresenter, which receives
    // it.
    target.mTotalNewsNum = finder.castView(finder.findRequiredView(source, R.id.main_news_num_text, "field 'mTotalNewsNum'"), R.id.main_news_num_text, "field 'mTotalNewsNum'");
    ((View) finder.findRequiredView(source, R.id.main_home_button_view, "method 'onClick'")).setOnClickListener(
      new HomeButtonClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.main_found_button_view, "method 'onClick'")).setOnClickListener(
      new FoundButtonClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.main_photo_button_view, "method 'onClick'")).setOnClickListener(
      new PhotoButtonClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.main_follow_button_view, "method 'onClick'")).setOnClickListener(
      new FollowButtonClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.main_personal_button_view, "method 'onClick'")).setOnClickListener(
      new PersonalButtonClickListener(this, target));
  }

  /**
   * Only the eleven view fields are cleared; the click listeners set in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.mHomeBtn = null;
    target.mFoundBtn = null;
    target.mPhotoBtn = null;
    target.mFollowBtn = null;
    target.mPersonalBtn = null;
    target.mHomeTextBtn = null;
    target.mFoundTextBtn = null;
    target.mFollowTextBtn = null;
    target.mPersonalTextBtn = null;
    target.mFollowNewsTip = null;
    target.mTotalNewsNum = null;
  }
}
