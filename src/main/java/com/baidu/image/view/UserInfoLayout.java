/*
 * A row that shows one user. initViews inflates the layout and finds its child views, and
 * bindUserInfo fills the avatar, follow button, name, type badge and subtitle from a
 * UserInfoProtocol, keeping it for later calls. Once enableClick is called, a tap opens that
 * user's page through UserInfoActivity and logs a stat event when mtjId is set. refreshFollow
 * rebinds the follow button from the stored user.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.UserInfoProtocol;

/**
 * 用户信息布局。
 *
 */
public class UserInfoLayout extends RelativeLayout implements OnClickListener {

	AvatarImageView avatarView;
	FollowTextView followView;
	TextView nameView;
	TextView subTitleView;
	UserTypeView typeView;
	UserInfoProtocol userInfo;
	String mtjId;
	String mtjTag;
	View dividerView;

	public UserInfoLayout(Context context) {
		super(context);
		initViews(context);
	}

	public UserInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UserInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Every constructor calls this, so the child view fields are set before any setter runs.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.user_infomation_layout, this);
		avatarView = (AvatarImageView) findViewById(R.id.user_avatar);
		followView = (FollowTextView) findViewById(R.id.ftv_follow);
		nameView = (TextView) findViewById(R.id.user_name);
		typeView = (UserTypeView) findViewById(R.id.user_type);
		subTitleView = (TextView) findViewById(R.id.sub_title);
		dividerView = findViewById(R.id.divider);
	}

	public void setMtjData(String id, String tag) {
		mtjId = id;
		mtjTag = tag;
	}

	public void setFollowData(String focuspage, String ownerpage) {
		followView.setPageParams(focuspage, ownerpage);
	}

	public void setFollowTags(String focustag, String cancelfocustag, String tabIndex) {
		followView.setStatParams(focustag, cancelfocustag, tabIndex);
	}

	/**
	 * Until this is called, taps on the row are not handled here.
	 */
	public void enableClick() {
		setOnClickListener(this);
	}

	public void setFollowButtonVisible(boolean visible) {
		followView.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setDividerVisible(boolean value) {
		dividerView.setVisibility(value ? VISIBLE : GONE);
	}

	public void setUserInfo(UserInfoProtocol userInfo) {
		if (userInfo != null) {
			// The user's summary becomes the subtitle and the follow button is bound. A null user
			// leaves the view as it was.
			setUserInfoWithSubtitle(userInfo, userInfo.getSummary());
		}
	}

	public void setUserInfoWithSubtitle(UserInfoProtocol userInfo, String subTitle) {
		bindUserInfo(userInfo, subTitle, true);
	}

	public void bindUserInfo(UserInfoProtocol userInfo, String subTitle, boolean showFollow) {
		if (userInfo != null) {
			this.userInfo = userInfo;
			avatarView.setUser(userInfo);
			// Passing false hides the follow view, but passing true only calls setData and does
			// not itself make the view visible again.
			if (showFollow) {
				followView.setData(userInfo);
			}else {
				followView.setVisibility(GONE);
			}
			nameView.setText(userInfo.getUserName());
			typeView.setUserType(userInfo);

			// An empty or null subtitle hides the subtitle line rather than showing blank text.
			if (TextUtils.isEmpty(subTitle)) {
				subTitleView.setVisibility(GONE);
			} else {
				subTitleView.setVisibility(VISIBLE);
				subTitleView.setText(subTitle);
			}
		}
	}

	public UserInfoProtocol getUserInfoProtocol() {
		return userInfo;
	}

	@Override
	public void onClick(View v) {
		UserInfoActivity.start(getContext(), userInfo);
		// The event is logged only when mtjId is non-empty; mtjTag is passed as it is.
		if (!TextUtils.isEmpty(mtjId)) {
			StatUtil.onEvent(getContext(), mtjId, mtjTag);
		}
	}

	public void refreshFollow() {
		if (userInfo != null) {
			followView.setData(userInfo);
			// These fixed stat parameters replace any given through setFollowTags. Nothing happens
			// before a user is bound.
			followView.setStatParams("focus", "personclick", "commonrecom");
		}
	}
}
