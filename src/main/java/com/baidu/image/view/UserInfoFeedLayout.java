/*
 * Header row for a feed item that shows a user's avatar, name, type badge, source line and follow
 * button from the UserInfoProtocol passed to bind. Taps on the name, type badge or source line
 * open UserInfoActivity for the bound user. When statPage is non-empty, those taps also report
 * statPage and statEvent through StatUtil. bind must run before such a tap, because the click
 * passes whatever userInfo currently holds.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.UserInfoProtocol;

public class UserInfoFeedLayout extends RelativeLayout implements View.OnClickListener {
    AvatarImageView avatar;
    FollowTextView followButton;
    TextView userName;
    UserTypeView userType;
    UserSourceTextView userSource;
    View divider;
    View originalView;
    
    UserInfoProtocol userInfo;
    
    /**
     * Set from outside this class; when statPage is empty, clicks open the profile without a
     * statistics event.
     */
    String statPage;
    String statEvent;

    public UserInfoFeedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public UserInfoFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInfoFeedLayout(Context context) {
        super(context);
        initView(context);
    }
    
    private void initView(Context context) {
        inflate(context, R.layout.user_infomation_feed_layout, this);
        avatar = (AvatarImageView) findViewById(R.id.user_avatar);
        followButton = (FollowTextView) findViewById(R.id.ftv_follow);
        userName = (TextView) findViewById(R.id.user_name);
        userType = (UserTypeView) findViewById(R.id.user_type);
        userSource = (UserSourceTextView) findViewById(R.id.sub_title);
        divider = findViewById(R.id.divider);
        originalView = findViewById(R.id.original);
        // Only these three views get the listener; the avatar and follow button are not wired
        // here.
        OnClickListener userInfoClickListener = new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(getContext(), userInfo);
                if (!TextUtils.isEmpty(statPage)) {
                    StatUtil.onEvent(getContext(), statPage, statEvent);
                }
            }
        };
        userName.setOnClickListener(userInfoClickListener);
        userType.setOnClickListener(userInfoClickListener);
        userSource.setOnClickListener(userInfoClickListener);
    }
    
    
    public void setOriginalVisible(boolean visible) {
        originalView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public void bind(UserInfoProtocol info, String source, boolean hideAttention) {
        // A null info returns before touching any view, so the row keeps whatever the previous
        // bind showed.
        if (info == null) {
            return;
        }
        userInfo = info;
        if (userInfo == null) {
            avatar.loadDefaultAvatar();
        } else {
            avatar.setUser(userInfo);
            // When hideAttention is true the follow button receives the user data; when it is
            // false the button is set GONE.
            if (hideAttention) {
                followButton.setData(userInfo);
            } else {
                followButton.setVisibility(View.GONE);
            }
            userName.setVisibility(View.VISIBLE);
            userName.setText(userInfo.getUserName());
            userType.setUserType(userInfo);
            // An empty or null source hides the source line; otherwise the line is shown with that
            // text.
            if (TextUtils.isEmpty(source)) {
                userSource.setVisibility(View.GONE);
            } else {
                userSource.setVisibility(View.VISIBLE);
                userSource.setText(source);
            }
        }
    }
    
    public UserInfoProtocol getUserInfoProtocol () {
        return userInfo;
    }
    
    @Override
    public void onClick(View view) {
        UserInfoActivity.start(getContext(), userInfo);
        if (!TextUtils.isEmpty(statPage)) {
            StatUtil.onEvent(getContext(), statPage, statEvent);
        }
    }

}
