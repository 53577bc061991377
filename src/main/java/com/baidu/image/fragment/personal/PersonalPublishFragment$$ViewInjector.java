/*
 * Binds the publish fragment's list, empty-state view and time line by id through ButterKnife, and
 * reset undoes all three.
 */
package com.baidu.image.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

public class PersonalPublishFragment$$ViewInjector<T extends PersonalPublishFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with its quoted field name in the message if the layout lacks that id, so
    // removing one of these ids from the layout breaks injection.
    target.mPullListView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mPullListView'"), R.id.listview, "field 'mPullListView'");
    target.mEmptyWarnView = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyWarnView'"), R.id.empty_view, "field 'mEmptyWarnView'");
    // The time line is the extra field here. Any field added to inject needs a matching line in
    // reset.
    target.mTimeLine = finder.castView((View) finder.findRequiredView(source, R.id.time_line, "field 'mTimeLine'"), R.id.time_line, "field 'mTimeLine'");
  }

  /**
   * Nulls the view fields so they do not outlive the fragment's views.
   */
  @Override public void reset(T target) {
    target.mPullListView = null;
    target.mEmptyWarnView = null;
    target.mTimeLine = null;
  }
}
