/*
 * This class shares its simple name with one in another package, so the two constants are equal.
 */
package com.baidu.image.statistics.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class FollowTopPeopleLoggedInCode {
    public final static String sourceCode = FollowTopPeopleLoggedInCode.class.getSimpleName().toLowerCase();
}
