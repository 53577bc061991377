/*
 * Caches the views of one user row in public fields. Each field stays null until the code that
 * uses the holder assigns it.
 */
package com.baidu.image.view;

import android.widget.TextView;

/**
 * User View Holder
 */
public class UserViewHolder {
    public AvatarImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public TextView subtitleView;
    public UserTypeView typeView;
    public TextView tagView;
    public TextView countView;
    public TextView dateView;
    public TextView remarkView;
}
