/*
 * Binds the deposit screen's views to the activity's fields and wires click handlers to its back,
 * history and help methods. Each lookup goes through findRequiredView, which fails with a message
 * naming the field or method if the layout lacks that id. reset nulls the four bound fields so the
 * activity stops holding the views.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.image.R;

public class DepositActivity$$ViewInjector<T extends DepositActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_btn_left, "field 'btnLeft' and method 'back'");
    target.btnLeft = finder.castView(view, R.id.title_btn_left, "field 'btnLeft'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps call
    // back or history only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'btnRight' and method 'history'");
    target.btnRight = finder.castView(view, R.id.title_btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.history(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.current_balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.current_balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.deposit_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.deposit_list, "field 'listview'");
    // The help view gets only a click handler and no field, which is why reset leaves it out.
    view = finder.findRequiredView(source, R.id.deposit_help, "method 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.help(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.btnLeft = null;
    target.btnRight = null;
    target.balance = null;
    target.listview = null;
  }
}
