package com.baidu.image.model;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.ResourceUtils;

/**
 * A user info edit. Fields left at their marker ("default_string_for_check" for text, -2046 for
 * numbers, null for location) count as unchanged and are not sent.
 */
public class UserInfoDefaults {

    private static final String DEFAULT_STRING = "default_string_for_check";

    private static final int DEFAULT_INT = -2046;

    /**
     * Sex names by sex value, as the sex picker shows them.
     */
    public static final String[] SEX_NAMES = ResourceUtils.getStringArray(R.array.user_sex_string_array_select);

    private UserInfoProtocol userInfo = new UserInfoProtocol();

    public UserInfoDefaults() {
        applyDefaults();
    }

    /**
     * Puts every edited field back to its marker.
     */
    public void applyDefaults() {
        userInfo.setUid(DEFAULT_STRING);
        userInfo.setPortrait(DEFAULT_STRING);
        userInfo.setUserName(DEFAULT_STRING);
        userInfo.setSex(DEFAULT_STRING);
        userInfo.setBirthday(DEFAULT_STRING);
        userInfo.setTypeName(DEFAULT_STRING);
        userInfo.setSummary(DEFAULT_STRING);
        userInfo.setTags(DEFAULT_STRING);
        userInfo.setUserType(DEFAULT_INT);
        userInfo.setTypeId(DEFAULT_INT);
        userInfo.setEmotion(DEFAULT_INT);
        userInfo.setLocation(null);
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }
}
