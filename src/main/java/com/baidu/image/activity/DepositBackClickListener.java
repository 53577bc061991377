/*
 * Routes taps on the deposit screen's back view to DepositActivity.back with the tapped view. The
 * ButterKnife base class filters rapid repeated taps before doClick runs.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DepositBackClickListener extends DebouncingOnClickListener {

  final DepositActivity$$ViewInjector injector;
  final DepositActivity               activity;

  DepositBackClickListener(DepositActivity$$ViewInjector depositactivity$$viewinjector,
      DepositActivity depositactivity) {

    injector = depositactivity$$viewinjector;
    activity = depositactivity;
  }

  @Override
  public void doClick(View view) {

    activity.back(view);
  }
}
