/*
 * Binds the login screen's views and click listeners. Five views are stored in fields, and tv_skip
 * and tv_phone_login also get listeners. Five more views (weibo, qq, weixin, baidu, register) get
 * only a listener, with no field. Each listener object receives this injector and the target.
 * reset clears only the five fields.
 */
package com.baidu.image.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_run_image, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.iv_run_image, "field 'mBgImageView'");
    view = finder.findRequiredView(source, R.id.logins, "field 'mLoginsGroup'");
    target.mLoginsGroup = view;
    // The description names both the field and method 'onClick', because this view is stored and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mSkipView' and method 'onClick'");
    target.mSkipView = view;
    view.setOnClickListener(
      new SkipClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_choose_login, "field 'mChooseLogin'");
    target.mChooseLogin = view;
    view = finder.findRequiredView(source, R.id.tv_phone_login, "field 'mPhoneLoginView' and method 'onClick'");
    target.mPhoneLoginView = finder.castView(view, R.id.tv_phone_login, "field 'mPhoneLoginView'");
    view.setOnClickListener(
      new PhoneLoginClickListener(this, target));
    // No field is set here; the view is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.iv_login_weibo, "method 'onClick'");
    view.setOnClickListener(
      new WeiboClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
    view.setOnClickListener(
      new QqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_login_weixin, "method 'onClick'");
    view.setOnClickListener(
      new WeixinClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_login_baidu, "method 'onClick'");
    view.setOnClickListener(
      new BaiduClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_user_register, "method 'onClick'");
    view.setOnClickListener(
      new RegisterClickListener(this, target));
  }

  /**
   * Listeners attached in inject stay on their views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.mBgImageView = null;
    target.mLoginsGroup = null;
    target.mSkipView = null;
    target.mChooseLogin = null;
    target.mPhoneLoginView = null;
  }
}
