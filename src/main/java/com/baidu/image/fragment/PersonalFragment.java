/*
 * Shows one user's profile in a parallax view pager, starting from the UserInfoProtocol passed in
 * the arguments. A PersonalUserInfoPresenter reloads that info whenever the page starts or a
 * refresh is requested. Two event listeners keep it current: one swaps in updated user info
 * (created only inside MainActivity), and one adjusts follow, fan and favourite counts locally.
 * Refreshes requested while the fragment is not visible are recorded in pendingRefresh and run on
 * the next onResume or onTabVisible. Views, presenter and listeners are built in onActivityCreated
 * and released in onDestroyView.
 */
package com.baidu.image.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.SetUserAvatarActivity;
import com.baidu.image.adapter.PersonalTabPagerAdapter;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.UserEvent;
import com.baidu.image.model.UserInfoEvent;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.operation.SetUserInfoOperation;
import com.baidu.image.presenter.PersonalUserInfoPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.PersonalParallaxViewPager;

public class PersonalFragment extends ViewPagerFragment implements
        OnClickListener {
    public Object extraData;
    PersonalParallaxViewPager contentPager;
    UserInfoProtocol userInfo;
    PersonalTabPagerAdapter tabAdapter;
    PersonalUserInfoPresenter presenter;
    private boolean inMainActivity = false;
    /**
     * Set when a refresh is requested while the fragment is not visible to the user; it is cleared
     * only when the presenter actually reloads.
     */
    private boolean pendingRefresh = false;

    UserInfoUpdateListener userInfoListener;
    UserDataChangeListener userDataListener;

    /**
     * The profile travels in the arguments under "USER_INFO"; without arguments, onActivityCreated
     * finishes the host activity.
     */
    public static PersonalFragment newInstance(UserInfoProtocol userInfo) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("USER_INFO", userInfo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onTabVisible() {
        super.onTabVisible();
        loadIfPending();
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        StatUtil.onPageStart(getActivity(), "personal");

        // The presenter is null before onActivityCreated and after onDestroyView, so page start
        // then skips the reload.
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        StatUtil.onPageEnd(getActivity(), "personal");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfPending();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.personal_layout, container, false);

        contentPager = (PersonalParallaxViewPager) v
                .findViewById(R.id.personal_content);
        contentPager.setAvataCliclListener(this);
        v.setPadding(v.getPaddingLeft(), 1, v.getPaddingRight(), v.getPaddingBottom());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            getActivity().finish();
            return;
        }
        userInfo = args.getParcelable("USER_INFO");

        // Only inside MainActivity does the fragment listen for user info updates; elsewhere
        // userInfoListener stays null.
        inMainActivity = getActivity() instanceof MainActivity;

        contentPager.setUserInfo(userInfo);
        contentPager.setAdapterUserInfo(userInfo);

        presenter = new PersonalUserInfoPresenter(getActivity(), contentPager,
                userInfo);

        if (inMainActivity) {
            userInfoListener = new UserInfoUpdateListener();
        }
        userDataListener = new UserDataChangeListener();

        tabAdapter = new PersonalTabPagerAdapter(this, contentPager, userInfo);
        // Tab setup is posted so it runs later on the UI thread, while saved pager state is
        // restored right away.
        contentPager.post(new TabSetupRunnable(this));
        contentPager.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentPager.saveState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_head_photo:
                SetUserAvatarActivity.launch(this, userInfo);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1009 is handled; cancelled results and other
        // codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1009:
                    handleAvatarResult(data);
                    break;
            }
        }
    }

    private void handleAvatarResult(Intent data) {
        if (data != null) {
            String userNewAvatar = data
                    .getStringExtra("intent_extra_user_avatar");
            // A missing or empty avatar leaves the profile unchanged and sends nothing.
            if (!TextUtils.isEmpty(userNewAvatar)) {
                userInfo.setPortrait(userNewAvatar);
                if (contentPager != null) {
                    contentPager.setUserInfo(userInfo);
                }
                // The server update uses a fresh defaults-filled model carrying only the current
                // account's uid and the new portrait, not the profile being viewed.
                UserInfoDefaults userInfoModel = new UserInfoDefaults();
                userInfoModel.applyDefaults();

                userInfoModel.getUserInfo().setUid(
                        BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
                userInfoModel.getUserInfo().setPortrait(userNewAvatar);
                SetUserInfoOperation updateUserInfoOperation = new SetUserInfoOperation(
                        userInfoModel);
                updateUserInfoOperation.execute();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each reference is checked because onActivityCreated may return early, and
        // userInfoListener exists only in MainActivity. Each is nulled after release so a later
        // call does not release it twice.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (userInfoListener != null) {
            userInfoListener.release();
            userInfoListener = null;
        }
        if (userDataListener != null) {
            userDataListener.release();
            userDataListener = null;
        }
    }

    private void loadIfPending() {
        if (pendingRefresh) {
            refreshPresenter();
        }
    }

    private void refreshPresenter() {
        // If no presenter exists yet, the flag stays set, so the refresh still runs on a later
        // resume or tab show.
        if (presenter != null) {
            pendingRefresh = false;
            presenter.loadUserInfo();
        }
    }

    public int getCurrentPage() {
        return contentPager.getCurrentItem();
    }

    public void refreshWhenVisible() {
        // The visibility hint decides whether to reload now or defer to loadIfPending.
        if (getUserVisibleHint()) {
            refreshPresenter();
        } else {
            pendingRefresh = true;
        }
    }

    private class UserInfoUpdateListener extends
            DataLoadListener<UserInfoEvent> {

        @Override
        protected void onEvent(UserInfoEvent event) {
            // Only status 0 with a non-null user is applied. The old presenter is released before
            // a new one is built for the updated info.
            if (event.getStatus() == 0) {
                UserInfoProtocol updatedUserInfo = event.getUserInfo();

                if (updatedUserInfo != null) {
                    userInfo = updatedUserInfo;
                    if (presenter != null) {
                        presenter.release();
                    }
                    presenter = new PersonalUserInfoPresenter(getActivity(),
                            contentPager, userInfo);

                    refreshWhenVisible();

                }

            }
        }
    }

    private class UserDataChangeListener extends
            DataLoadListener<UserEvent> {
        @Override
        protected void onEvent(UserEvent event) {
            // Starts from the presenter's copy of the user, so counts changed there are not
            // overwritten.
            if (presenter != null) {
                userInfo = presenter.getUserInfo();
            }

            int type = event.getType();
            switch (type) {
                case 3: {
                    int followState = event.getFollowState();
                    // A follow state of 0 subtracts one and any other value adds one. For example,
                    // 10 fans with state 0 become 9.
                    int delta = followState == 0 ? -1 : 1;

                    // If the event targets the user on this page, that user's follow state and fan
                    // count change. If this page is the current user's own profile, its follow
                    // count changes instead. Otherwise nothing is updated.
                    if (userInfo.getUid().equals(event.getUid())) {
                        userInfo.setMyFollow(followState);
                        userInfo.setFansNum(userInfo.getFansNum() + delta);
                    } else if (UserManager.isCurrentUser(userInfo)) {
                        userInfo.setFollowNum(userInfo.getFollowNum()
                                + delta);
                    } else return;

                    contentPager.setUserInfo(userInfo);
                    contentPager.setAdapterUserInfo(userInfo);
                }
                break;
                case 2:
                    if (UserManager.isCurrentUser(userInfo)) {
                        // Types 2 and 5 add or remove one favourite, only on the current user's
                        // own profile, and refresh only the tab adapter's copy.
                        userInfo.setFavouriteNum(userInfo.getFavouriteNum() + 1);
                        contentPager.setAdapterUserInfo(userInfo);
                    }
                    break;
                case 5:
                    if (UserManager.isCurrentUser(userInfo)) {
                        userInfo.setFavouriteNum(userInfo.getFavouriteNum() - 1);
                        contentPager.setAdapterUserInfo(userInfo);
                    }
                    break;
                case 1:
                case 4:
                    if (UserManager.isCurrentUser(userInfo)) {
                        // Types 1 and 4 trigger a full reload of the current user's own profile,
                        // deferred if hidden.
                        refreshWhenVisible();
                    }
                    break;
                default:
                    Logger.debug("UserDataChangeListener", "do nothing on " + type);
            }
        }
    }

}
