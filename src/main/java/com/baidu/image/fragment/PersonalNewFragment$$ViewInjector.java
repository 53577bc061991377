/*
 * Binds PersonalNewFragment's annotated views and click handlers through ButterKnife's Injector
 * contract. inject looks up each required view in the source, assigns the annotated fields and
 * attaches one click listener per clickable id. Each listener object receives both this injector
 * and the target fragment. reset clears the same fields so the fragment holds no views after its
 * view is torn down.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class PersonalNewFragment$$ViewInjector<T extends com.baidu.image.fragment.PersonalNewFragment > implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails if an id is missing from the layout; the description string names the
     * field or method in that failure message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field assignment and the click listener for views that have
        // both bindings.
        view = finder.findRequiredView(source, R.id.personal_head_photo, "field 'avatarImageView' and method 'onClick'");
        target.avatarImageView = finder.castView(view, R.id.personal_head_photo, "field 'avatarImageView'");
        view.setOnClickListener(
                new PersonalNewAvatarClickListener(this, target));
        // The name and signature views get fields only, with no click handling.
        target.displayNameView = finder.castView((View) finder.findRequiredView(source, R.id.display_name, "field 'displayNameView'"), R.id.display_name, "field 'displayNameView'");
        target.signView = finder.castView((View) finder.findRequiredView(source, R.id.personal_sign, "field 'signView'"), R.id.personal_sign, "field 'signView'");
        view = finder.findRequiredView(source, R.id.my_publish, "field 'myPublish' and method 'onClick'");
        target.myPublish = finder.castView(view, R.id.my_publish, "field 'myPublish'");
        view.setOnClickListener(
                new PersonalNewPublishClickListener(this, target));
        view = finder.findRequiredView(source, R.id.my_favorite, "field 'myFavorite' and method 'onClick'");
        target.myFavorite = finder.castView(view, R.id.my_favorite, "field 'myFavorite'");
        view.setOnClickListener(
                new PersonalNewFavoriteClickListener(this, target));
        view = finder.findRequiredView(source, R.id.my_follow, "field 'myFollow' and method 'onClick'");
        target.myFollow = finder.castView(view, R.id.my_follow, "field 'myFollow'");
        view.setOnClickListener(
                new PersonalNewFollowClickListener(this, target));
        view = finder.findRequiredView(source, R.id.my_fans, "field 'myFans' and method 'onClick'");
        target.myFans = finder.castView(view, R.id.my_fans, "field 'myFans'");
        view.setOnClickListener(
                new PersonalNewFansClickListener(this, target));
        // From here on the views get only a click listener, no field, so reset has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
        view.setOnClickListener(
                new PersonalNewSettingClickListener(this, target));
        view = finder.findRequiredView(source, R.id.add_friend, "method 'onClick'");
        view.setOnClickListener(
                new PersonalNewAddFriendClickListener(this, target));
        view = finder.findRequiredView(source, R.id.personal_info, "method 'onClick'");
        view.setOnClickListener(
                new PersonalNewInfoClickListener(this, target));
        view = finder.findRequiredView(source, R.id.my_qrcode, "method 'onClick'");
        view.setOnClickListener(
                new PersonalNewQrcodeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.title_btn_right, "method 'onClick'");
        view.setOnClickListener(
                new PersonalNewTitleRightClickListener(this, target));
        view = finder.findRequiredView(source, R.id.title_btn_left, "method 'onClick'");
        view.setOnClickListener(
                new PersonalNewTitleLeftClickListener(this, target));
    }

    /**
     * Only the seven injected fields are cleared; the click listeners stay on the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.avatarImageView = null;
        target.displayNameView = null;
        target.signView = null;
        target.myPublish = null;
        target.myFavorite = null;
        target.myFollow = null;
        target.myFans = null;
    }
}
