/*
 * Binds LocationActivity's five view fields from the layout and clears them again. inject looks up
 * each id with findRequiredView, which fails with the quoted field description when the view is
 * absent, and then casts the view to the field's type. reset sets the same fields to null so the
 * views are no longer referenced.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class LocationActivity$$ViewInjector<T extends LocationActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each lookup is independent, so the order only decides which missing view is reported
      // first.
      view = finder.findRequiredView(source, R.id.location_list_poi, "field 'poiListView'");
      target.poiListView = finder.castView(view, R.id.location_list_poi, "field 'poiListView'");
      view = finder.findRequiredView(source, R.id.location_search_1, "field 'editText'");
      target.editText = finder.castView(view, R.id.location_search_1, "field 'editText'");
      view = finder.findRequiredView(source, R.id.location_search_2, "field 'searchLinearLayout'");
      target.searchLinearLayout = finder.castView(view, R.id.location_search_2, "field 'searchLinearLayout'");
      view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
      target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
      view = finder.findRequiredView(source, R.id.title_back, "field 'mBackBtn'");
      target.mBackBtn = finder.castView(view, R.id.title_back, "field 'mBackBtn'");
    }

    @Override public void reset(T target) {
      target.poiListView = null;
      target.editText = null;
      target.searchLinearLayout = null;
      target.mTitleText = null;
      target.mBackBtn = null;
    }
  }
