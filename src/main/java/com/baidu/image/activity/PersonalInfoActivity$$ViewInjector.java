/*
 * Binds PersonalInfoActivity's title bar field from the btl_title_bar view, which must exist and
 * is cast to the field's type; reset clears that field to null.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class PersonalInfoActivity$$ViewInjector<T extends PersonalInfoActivity> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder    finder,
                       final T target,
                       Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btl_title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.btl_title_bar, "field 'mTitleBar'");
    }

    @Override
    public void reset(T target) {
        target.mTitleBar = null;
    }
}
