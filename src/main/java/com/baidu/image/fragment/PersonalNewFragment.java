/*
 * Shows the signed-in user's personal centre: avatar, name, signature and counters for posts,
 * favourites, follows and fans. The initial bind uses the user info cached in UserManager. Each
 * time the page is shown a VIP user's info is re-requested through UserInfoLoader, whose response
 * rebinds the views and is persisted via saveUserModel. ProfileLoader reacts to user-entry events
 * by restarting that request and binding the new data at once. Every click first passes the login
 * gate in handleLoggedOut, then opens the matching screen. The avatar-screen result updates the
 * avatar locally and submits it with SetUserInfoOperation.
 */
package com.baidu.image.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.InvotationActivity;
import com.baidu.image.activity.PersonalInfoActivity;
import com.baidu.image.activity.SetUserAvatarActivity;
import com.baidu.image.activity.SetUserInfoActivity;
import com.baidu.image.activity.SettingsActivity;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.UserEntry;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.PersonalUserInfoOperation;
import com.baidu.image.operation.SetUserInfoOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browseuserinfo.BrowseGetUserinfoResponse;
import com.baidu.image.utils.SettingFlags;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.PreferneceItemView;

/**
 * 个人中心页
 *
 */
public class PersonalNewFragment extends ViewPagerFragment {
    /**
     * Created on the first onPageShown; it is released and set to null in onDestroyView.
     */
    ProfileLoader profileLoader;
    /**
     * Replaced whenever ProfileLoader receives a new profile; the old instance is released first.
     */
    UserInfoLoader userInfoLoader;

    UserManager userController = BaiduImageApplication.getInstance().getUserManager();

    /**
     * Filled by ButterKnife.inject in onCreateView and cleared by the injector's reset; these
     * fields must not be private so the injector can assign them.
     */
    @InjectView(R.id.personal_head_photo)
    AvatarImageView avatarImageView;
    @InjectView(R.id.display_name)
    TextView displayNameView;
    @InjectView(R.id.personal_sign)
    TextView signView;

    @InjectView(R.id.my_publish)
    PreferneceItemView myPublish;
    @InjectView(R.id.my_favorite)
    PreferneceItemView myFavorite;
    @InjectView(R.id.my_follow)
    PreferneceItemView myFollow;
    @InjectView(R.id.my_fans)
    PreferneceItemView myFans;

    public static PersonalNewFragment newInstance() {
        return new PersonalNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.personal_new_layout, container,
                false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits for onActivityCreated so the injected views exist and getString can
        // resolve resources.
        bindUserInfo(userController.getUserInfoProtocol());
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Only VIP users trigger a network refresh; for others only the page-start statistic is
        // recorded.
        if (profileLoader == null) {
            profileLoader = new ProfileLoader();
        }

        if (userController.isVipUser()) {
            if (userInfoLoader == null) {
                userInfoLoader = new UserInfoLoader();
            }
            userInfoLoader.requestUserInfo();
            // The tip pop-up appears once: the flag is set right after showing it.
            if (SettingFlags.isFlag256Clear()) {
                showTipWindow();
                SettingFlags.setFlag256();
            }
        }
        StatUtil.onPageStart(this.getActivity(), "personal");
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        StatUtil.onPageEnd(this.getActivity(), "personal");
    }

    private void bindUserInfo(UserInfoProtocol protocol) {
        // Non-VIP users see a placeholder profile with empty counters, whatever the protocol
        // holds.
        if (userController.isVipUser()) {
            String portrait = protocol.getPortrait();
            if (TextUtils.isEmpty(portrait)) {
                avatarImageView.loadDefaultAvatar();
            } else {
                ImageLoader.display(portrait, avatarImageView);
            }

            displayNameView.setText(protocol.getUserName());
            String summary = protocol.getSummary();
            if (TextUtils.isEmpty(summary)) {
                signView.setVisibility(View.GONE);
            } else {
                signView.setVisibility(View.VISIBLE);
                signView.setText(summary);
            }
            // The publish and favourite counts go through a format resource, while the follow and
            // fan counts are shown as bare numbers.
            myPublish.setValue(getString(R.string.n_pics,
                    protocol.getPublishNum()));
            myFavorite.setValue(getString(R.string.n_pics,
                    protocol.getFavouriteNum()));
            myFollow.setValue("" + protocol.getFollowNum());
            myFans.setValue("" + protocol.getFansNum());
        } else {
            avatarImageView.loadDefaultAvatar();
            displayNameView.setText(R.string.play_boy);
            signView.setVisibility(View.GONE);
            myPublish.setValue("");
            myFavorite.setValue("");
            myFollow.setValue("");
            myFans.setValue("");
        }
    }

    @OnClick({ R.id.my_follow, R.id.my_fans, R.id.my_publish, R.id.my_favorite,
            R.id.setting, R.id.personal_info, R.id.personal_head_photo,
            R.id.my_qrcode, R.id.title_btn_right, R.id.title_btn_left,
            R.id.add_friend })
    protected void onClick(View v) {
        // Runs before the switch, so logged-out users get the login dialog and no screen opens.
        if (handleLoggedOut()) {
            return;
        }
        switch (v.getId()) {
        // 拉新
            case R.id.title_btn_left:
            case R.id.add_friend:
                InvotationActivity.start(getActivity());
                break;

            // 设置页
            case R.id.title_btn_right:
            case R.id.setting:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(intent);
                break;

            // SetUserAvatarActivity
            case R.id.personal_head_photo:
                SetUserAvatarActivity.launch(this, userController
                        .getUserInfoProtocol());
                break;

            // SetUserInfoActivity
            case R.id.personal_info:// 打开编辑界面
                openUserInfoEditor();
                break;

            // PersonalInfoActivity
            // 选择发布
            case R.id.my_publish:
                // The publish, favourite, follow and fan entries pass 0, 1, 3 and 2 in that order,
                // so the follow and fan values are not in click order.
                PersonalInfoActivity.start(this, 0);
                break;

            // 选择collection
            case R.id.my_favorite:
                PersonalInfoActivity.start(this, 1);
                break;

            // 选择关注
            case R.id.my_follow:
                PersonalInfoActivity.start(this, 3);
                break;

            // 选择粉丝
            case R.id.my_fans:
                PersonalInfoActivity.start(this, 2);
                break;
        }
    }

    private void openUserInfoEditor() {
        Intent intent = new Intent(getActivity(), SetUserInfoActivity.class);
        // Result code 1006 has no case in onActivityResult, so the editor's return causes no
        // rebind here.
        startActivityForResult(intent, 1006);
    }

    private void showTipWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.personal_info_tip, null);
        int pcWidth = getResources().getDimensionPixelSize(R.dimen.tip_pc_width);
        int pcHeight = getResources().getDimensionPixelSize(R.dimen.tip_pc_height);
        final PopupWindow popupWindow = new PopupWindow(view, pcWidth, pcHeight);

        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // pop-up dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The horizontal offset is the smaller of the name width and half the signature width; for
        // example, a 200 px name and a 300 px signature give 150, and the vertical offset is fixed
        // at 5 px.
        int w = Math.min(displayNameView.getWidth(), signView.getWidth() / 2);

        popupWindow.showAsDropDown(displayNameView, w, 5);

        final long delayTime = 3000;
        // Dismissal is posted on the name view, so the tip closes on its own after 3000 ms if it
        // was not dismissed earlier.
        displayNameView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, delayTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // 设置头像
            case 1009:
                saveAvatarFromIntent(data);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the loaders lets the next onPageShown create new subscribers for the new view.
        if (userInfoLoader != null) {
            userInfoLoader.release();
            userInfoLoader = null;
        }
        if (profileLoader != null) {
            profileLoader.release();
            profileLoader = null;
        }
    }

    private void saveAvatarFromIntent(Intent data) {
        if (data != null) {
            String url = data
                    .getStringExtra("intent_extra_user_avatar");
            // The new avatar is shown right away from the returned URL, before the server update
            // finishes.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.display(url, avatarImageView);

                // Starts from default user info, then overwrites only the uid and the portrait,
                // which is stored as the URI's path part without scheme or host.
                UserInfoDefaults defaults = new UserInfoDefaults();
                defaults.applyDefaults();
                String uid = userController.getCurrentUid();
                defaults.getUserInfo().setUid(uid);
                defaults.getUserInfo().setPortrait(Uri.parse(url).getPath());

                SetUserInfoOperation setUserInfoOperation = new SetUserInfoOperation(
                        defaults);
                setUserInfoOperation.execute();
            }
        }
    }

    /**
     * Returns true, after showing the login dialog, when the user is not a VIP user; callers stop
     * when it returns true.
     */
    public boolean handleLoggedOut() {
        // 是否未登录或者已是游客身份
        final boolean isLoggedOut = !userController.isVipUser();

        if (isLoggedOut) {
            UiUtils.createLoginDialog(getActivity()).show();
        }
        return isLoggedOut;
    }

    private class ProfileLoader extends EventSubscriber<UserEntry> {
        @Override
        protected void onEvent(UserEntry entry) {
            // Only entries of kind 0 that carry user info are handled; the views are rebound from
            // that info at once while a fresh request runs.
            if (entry.getKind() == 0) {
                UserInfoProtocol protocol = entry.getUserInfo();
                if (protocol != null) {
                    if (userInfoLoader != null) {
                        userInfoLoader.release();
                    }
                    userInfoLoader = new UserInfoLoader();
                    userInfoLoader.requestUserInfo();
                    bindUserInfo(protocol);
                }
            }
        }
    }

    private class UserInfoLoader extends
            EventSubscriber<BrowseGetUserinfoResponse> {
        public void requestUserInfo() {
            // The uid comes from UserManager's cached user info, so the request always targets the
            // current user.
            String uid = userController.getUserInfoProtocol().getUid();
            PersonalUserInfoOperation operation = new PersonalUserInfoOperation(
                    uid);
            // Binding the operation to this subscriber is what routes its response into onEvent
            // below.
            operation.bindRequester(this);
            operation.execute();
        }

        @Override
        protected void onEvent(BrowseGetUserinfoResponse response) {
            UserInfoProtocol protocol = response.getData();
            // Responses with no data, or data for some other user, are dropped.
            if (protocol != null && UserManager.isCurrentUser(protocol)) {
                bindUserInfo(protocol);
                saveUserModel(protocol);
            }
        }
    }

    private void saveUserModel(UserInfoProtocol protocol) {
        // Checked again here because the login state may change between the request and its
        // response.
        if (userController.isVipUser()) {
            if (UserManager.isCurrentUser(protocol)) {
                UserModel model = new UserModel(protocol);
                BaiduImageApplication.getInstance().getUserManager().savePublicInfo(model);

                // The follow-up fetch runs only while the prompt flag is unset and the portrait or
                // the user name is still empty.
                if (!BaiduImageApplication.getInstance().getUserManager().markPromptShown()) {
                    // 未保存过头像和名称
                    if (TextUtils.isEmpty(protocol.getPortrait())
                            || TextUtils.isEmpty(protocol.getUserName())) {
                        BaiduImageApplication
                                .getInstance()
                                .getUserManager()
                                .fetchUserInfo(new UserInfoCallback(this,
                                        protocol));
                    }
                }
            }
        }
    }
}
