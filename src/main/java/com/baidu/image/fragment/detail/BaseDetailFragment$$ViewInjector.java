/*
 * Binds the list view and gift effect view of a BaseDetailFragment from its inflated layout with
 * ButterKnife, and clears both references on reset. Each id is looked up as a required view, so a
 * layout missing either one fails at injection rather than leaving a null field.
 */
package com.baidu.image.fragment.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.GiftCarEfectView;
import com.baidu.image.view.ScrollControlableListView;

public class BaseDetailFragment$$ViewInjector<T extends BaseDetailFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = (ScrollControlableListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'"), R.id.lv_listview, "field 'mListView'");
        target.mEffect = (GiftCarEfectView) finder.castView((View) finder.findRequiredView(source, R.id.effect_container, "field 'mEffect'"), R.id.effect_container, "field 'mEffect'");
    }

    @Override 
    public void reset(T target) {
        // Dropping both references stops the fragment from holding views after the injection is
        // reset.
        target.mListView = null;
        target.mEffect = null;
    }
}
