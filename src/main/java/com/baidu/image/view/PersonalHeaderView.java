/*
 * Renders a user's profile header: avatar, name, signature, gender icon, an optional user-type
 * row, a combined emotion and city line, and follow and chat controls. The constructors inflate
 * the layout and cache the child views. bindUserInfo stores the user and fills every view.
 * getAddressCity, getSexDrawable and the chat branch of onClick all read that stored user, so
 * bindUserInfo must run first. In onClick, the follow branch only sets statistics page parameters
 * on the follow view. The chat branch opens the chat screen for the bound user, or shows a login
 * dialog when nobody is logged in.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ChatActivity;
import com.baidu.image.config.stat.GuestStatPage;
import com.baidu.image.config.stat.LoggedInStatPage;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;

public class PersonalHeaderView extends RelativeLayout implements View.OnClickListener {

    UserManager controller;

    private FollowTextView followView;
    private AvatarImageView avatar;
    private TextView displayName;
    private TextView addressView;
    TextView sign;

    private UserTypeView userType;
    private View userTypeLine;
    private View signTopDivider;

    // 性别图标
    private BIImageView genderView;
    // 聊天按钮
    private View chatView;

    UserInfoProtocol userInfo;

    /**
     * Used to start the chat activity and to build the login dialog; it is assigned after
     * initViews, so it is still null while the layout inflates.
     */
    Context context;

    public PersonalHeaderView(Context context) {
        super(context);
        initViews(context);
        this.context = context;
    }

    public PersonalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        this.context = context;
    }

    public PersonalHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        this.context = context;
    }

    private void initViews(Context context) {
        controller = BaiduImageApplication.getInstance().getUserManager();

        LayoutInflater minflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attachToRoot true returns this header itself, so the
        // findViewById calls below search its own children.
        View view = minflater.inflate(R.layout.personal_header_layout, this, true);

        avatar = (AvatarImageView) view.findViewById(R.id.personal_head_photo);

        addressView = (TextView) view.findViewById(R.id.emotion_address);
        displayName = (TextView) view.findViewById(R.id.display_name);
        signTopDivider = view.findViewById(R.id.personal_sign_top_divider);
        sign = (TextView) view.findViewById(R.id.personal_sign);

        userType = (UserTypeView) view.findViewById(R.id.famous_type);
        userTypeLine = view.findViewById(R.id.user_type_line);

        genderView = (BIImageView) view.findViewById(R.id.gender);

        followView = (FollowTextView) view.findViewById(R.id.follow);

        chatView = view.findViewById(R.id.chat);
        // Only chat gets its listener here; follow gets this listener in bindUserInfo, and only
        // when the profile belongs to another user.
        chatView.setOnClickListener(this);

    }

    /**
     * user must be non-null; every call rewrites each view, so the header can be rebound to
     * another user.
     */
    public void bindUserInfo(UserInfoProtocol user) {

        userInfo = user;

        final String avatarUrl = userInfo.getPortrait();

        // The URL is kept in the avatar's tag so that rebinding the same portrait skips a second
        // load, e.g. binding one user twice triggers one ImageLoader call.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatar.loadDefaultAvatar();
        } else if (!avatarUrl.equals(avatar.getTag())) {
            avatar.setTag(avatarUrl);
            ImageLoader.display(avatarUrl, avatar);
        }

        displayName.setText(userInfo.getUserName());

        String citeContent = userInfo.getSummary();
        if (TextUtils.isEmpty(citeContent)) {
            sign.setText(R.string.personal_default_sign);
        } else {
            sign.setText(citeContent);
        }

        // getSexDrawable yields 0 when the sex is unknown, and a resource id of 0 leaves the
        // gender icon empty.
        genderView.setImageResource(getSexDrawable());

        // Exactly one of the user-type row and the plain divider above the signature is visible
        // after this block.
        if (TextUtils.isEmpty(user.getTypeName())) {
            userTypeLine.setVisibility(View.GONE);
            signTopDivider.setVisibility(View.VISIBLE);
        } else {
            signTopDivider.setVisibility(View.GONE);
            userTypeLine.setVisibility(View.VISIBLE);
            userType.setUserType(userInfo);
        }

        // 拼接情感状态和所在城市
        StringBuilder addressBuilder = new StringBuilder();
        String emotion = BaiduImageApplication.getInstance().getUserManager().getEmotionText(userInfo);
        String addressText = getAddressCity();
        if (!TextUtils.isEmpty(emotion)) {
            addressBuilder.append(emotion);
        }
        if (!TextUtils.isEmpty(addressText)) {
            if (addressBuilder.length() > 0) {
                addressBuilder.append("  |  ");
            }
            addressBuilder.append(addressText);
        }
        if (addressBuilder.length() > 0) {
            addressView.setVisibility(VISIBLE);
            addressView.setText(addressBuilder.toString());
        } else {
            addressView.setVisibility(GONE);
        }

        // On the current user's own profile, both follow and chat are hidden.
        if (UserManager.isCurrentUser(userInfo)) {
            followView.setVisibility(View.GONE);
            chatView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.VISIBLE);
            followView.setData(userInfo);
            followView.setOnClickListener(this);
        }
    }

    /**
     * Returns null when the user has no location; a null or empty city is treated the same way by
     * bindUserInfo.
     */
    public String getAddressCity() {
        LocationProtocol location = userInfo.getLocation();
        if (location == null) {
            return null;
        } else {
            return location.getCity();
        }
    }

    /**
     * "1" maps to the male icon and "0" to the female icon; any other value, including null,
     * returns 0.
     */
    public int getSexDrawable() {
        String sex = userInfo.getSex();
        if ("1".equals(sex)) {
            return R.drawable.icon_male;
        } else if ("0".equals(sex)) {
            return R.drawable.icon_female;
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow:
                // Both branches use the same event name and differ only in the page name, which
                // depends on login state.
                if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
                    followView.setPageParams(LoggedInStatPage.simpleName, "home_visitfollow");
                } else {
                    followView.setPageParams(GuestStatPage.simpleName, "home_visitfollow");
                }
                break;

            // The whole bound user is passed to the chat screen under its extra key, so it
            // requires a prior bindUserInfo.
            case R.id.chat:
                if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
                    StatisticsManager.getInstance().recordEvent("person", "dialogclick");
                    Intent goChat = new Intent(context, ChatActivity.class);
                    goChat.putExtra(ChatActivity.userInfoExtraKey, userInfo);
                    context.startActivity(goChat);
                } else {
                    UiUtils.createLoginDialog(context).show();
                }
                break;

            default:
                Logger.info("PersonalHeaderView", "Unknown view is clicked");
                break;
        }

    }

}
