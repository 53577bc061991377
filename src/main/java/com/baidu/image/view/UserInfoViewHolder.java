/*
 * Plain container of public view references for a user info item, with no logic of its own;
 * callers fill and read the fields directly.
 */
package com.baidu.image.view;

import android.widget.TextView;

/**
 * User Info View Holder.
 */
public class UserInfoViewHolder {
    public TextView nameView;

    public TextView infoView;

    public AvatarImageView avatar;

    public UserTypeView typeView;

    public TextView countView;

    public TextView fansView;

    public TextView followView;

    public TextView descView;

    public AvatarImageView avatarView;

    public TextView nickText;

    public TextView sexText;

    public UserTypeView userTypeView;

    public TextView emotionText;

    public TextView summaryText;

    public TextView ageText;

    public TextView areaText;
}
