/*
 * Shows one of four personal-center lists, chosen by the int infoType that the start methods put
 * into the intent. onCreate injects the title bar, then selectFragment builds the matching
 * fragment and sets the bar's title. commitFragment puts that fragment in the content container.
 * An unknown type leaves no fragment, and the screen finishes. The follow list is refreshed on
 * each resume.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.fragment.personal.PersonalFansSwipListFragment;
import com.baidu.image.fragment.personal.PersonalFavoriteFragment;
import com.baidu.image.fragment.personal.PersonalFollowFragment;
import com.baidu.image.fragment.personal.PersonalPublishFragment;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.BackTitlebarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 个人中心 - 我的收藏、图片、粉丝、关注
 *
 */
public class PersonalInfoActivity extends AppBaseActivity {

    @InjectView(R.id.btl_title_bar)
    BackTitlebarLayout mTitleBar;      // 标题

    private Fragment fragment;

    /**
     * Empty and kept only in source, so it documents the accepted ints (0 to 3 in selectFragment)
     * without limiting them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PersonalInfoType {
    }

    private int infoType;

    /**
     * 启动Activity的入口
     * @param    fragment        目标fragment
     * @param    infoType        查看信息类型
     */
    public static void start(Fragment fragment, @PersonalInfoType int infoType) {
        // Uses the fragment's host activity as the context, so the fragment must be attached to an
        // activity.
        start(fragment.getActivity(), infoType);
    }

    public static void start(Context context, @PersonalInfoType int infoType) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("infoType", infoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_layout);
        ButterKnife.inject(this);
        // 按照信息类型选择和展现相应的fragment
        infoType = getIntent().getIntExtra("infoType", 0);
        // Runs after ButterKnife.inject because every case sets text on mTitleBar; a missing extra
        // gives type 0, the publish list.
        selectFragment();
        // 当Fragment被选中
        if (fragment != null) {
            commitFragment();
        } else {
            finish();
        }
    }

    /**
     * super is not called, so the fragment manager's state is never saved and each onCreate
     * commits a fresh fragment built from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment instanceof PersonalFollowFragment) {
            ((PersonalFollowFragment)fragment).refreshPresenter();
        }
    }

    /* 按照信息类型选择和展现相应的fragment */
    private void selectFragment() {
        UserInfoProtocol userInfoProtocol = UserManager.getInstance().getUserInfo();
        switch (infoType) {
            case 0:
                fragment = PersonalPublishFragment.newInstance(0, userInfoProtocol, true);
                mTitleBar.setTitleText(R.string.personal_publish_title);
                break;
            case 1:
                // The favorite fragment is also handed the title bar itself.
                fragment = PersonalFavoriteFragment.newInstance(0, userInfoProtocol, true);
                mTitleBar.setTitleText(R.string.personal_favorite_title);
                ((PersonalFavoriteFragment)fragment).setTitleBar(mTitleBar);
                break;
            case 2:
                fragment = PersonalFansSwipListFragment.newInstance(userInfoProtocol);
                mTitleBar.setTitleText(R.string.personal_fans_title);
                break;
            case 3:
                fragment = PersonalFollowFragment.newInstance(userInfoProtocol);
                mTitleBar.setTitleText(R.string.personal_follow_title);
                break;
            // Leaves fragment null, which makes onCreate finish the screen.
            default:
                Logger.errorToFile("PersonalInfoActivity", "Error page type!");
                break;
        }
    }

    /* 展现fragment */
    private void commitFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content_container, fragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved; such a
        // commit is simply not restored later.
        transaction.commitAllowingStateLoss();
    }
}
