/*
 * getSimpleName drops the package, so a same-named class in another package yields this string
 * too.
 */
package com.baidu.image.statistics.code;

/**
 * 统计事件标记，取值为小写的类名
 */
public class FollowTopPeopleLoggedInCode {
    public final static String EVENT_ID = FollowTopPeopleLoggedInCode.class.getSimpleName().toLowerCase();
}
