/*
 * Converts push notice types between protocol numbers and the app's own constants, and maps those
 * constants to display names and analytics event names. getNoticeType returns the raw protocol
 * number parsed from a message; toNoticeCode turns that number into a constant, which the name
 * lookups expect.
 */
package com.baidu.image.b;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.protocol.PushMessageModel;
import com.baidu.image.framework.utils.Logger;

/**
 * 前端类型代表协议中的类型
 *
 */
public class NoticeTypes {
    
    /**
     * toNoticeCode returns NULL_VALUE for an unmapped protocol number, and each name lookup gives
     * an empty string for it.
     */
    public static final int NULL_VALUE = 0;
    public static final int PRAISE = 1;
    public static final int COMMENT = 2;
    public static final int FOLLOWER = 3;
    public static final int OFFICE = 4;
    public static final int GIFT = 5;


    public static int parseBehiveType(String type) {
        // Stays -1 when the text is null or not an integer, so callers get -1 and a logged error
        // instead of an exception.
        int b = -1;
        
        try {
            b = Integer.valueOf(type);
        } catch (Exception e) {
            Logger.errorWithStack("NoticeConstant", e);
        }
        
        return b;
    }
    
    public static int getNoticeType(PushMessageModel newestMsg) {
        // The result is the raw protocol number, not a constant from this class; a null message
        // throws.
        return parseBehiveType(newestMsg.getBehiveType());
    }
    
    public static int toNoticeCode(int v) {
        int ret = NULL_VALUE;
        
        // Example: protocol 5 becomes FOLLOWER (3) and 25 becomes GIFT (5); any other number,
        // including -1 from a failed parse, gives NULL_VALUE.
        switch (v) {
            case 0:
                ret = PRAISE;
                break;
            case 1:
                ret = COMMENT;
                break;
            case 5:
                ret = FOLLOWER;
                break;
            case 9:
                ret = OFFICE;
                break;
            case 25:
                ret = GIFT;
                break;
            
        }
        
        return ret;
    }
    
    public static String getNoticeTypeName(Context context, int noticeType) {
        String typeName = "";

        // Array order differs from constant order: GIFT reads index 2 and FOLLOWER index 3, and
        // OFFICE reads index 4, so the array needs at least five entries.
        String[] typeNames = context.getResources().getStringArray(R.array.notice_type_string);
        switch (noticeType) {
            case NoticeTypes.PRAISE:
                typeName = typeNames[0];
                break;
            case NoticeTypes.COMMENT:
                typeName = typeNames[1];
                break;
            case NoticeTypes.FOLLOWER:
                typeName = typeNames[3];
                break;
            case NoticeTypes.GIFT:
                typeName = typeNames[2];
                break;
            case NoticeTypes.OFFICE:
                typeName = typeNames[4];
                break;
        }
        
        return typeName;
    }
    
    public static String getShowEventName(int noticeType) {
        String showEventName = "";
        
        // Unmatched types, including NULL_VALUE, leave the event name empty.
        switch (noticeType) {
            case PRAISE:
                showEventName = "praiseshow";
                break;
            case COMMENT:
                showEventName = "commenshow";
                break;
            case FOLLOWER:
                showEventName = "newfansshow";
                break;
            case GIFT:
                showEventName = "giftshow";
                break;
            case OFFICE:
                showEventName = "officenoticeshow";
                break;
        }
        
        return showEventName;
    }
    
    public static String getClickEventName(int noticeType) {
        String clickEventName = "";

        // Same mapping as getShowEventName but with click event names; unmatched types also give
        // an empty string.
        switch (noticeType) {
            case PRAISE:
                clickEventName = "praiseclick";
                break;
            case COMMENT:
                clickEventName = "commenclick";
                break;
            case FOLLOWER:
                clickEventName = "newfansclick";
                break;
            case GIFT:
                clickEventName = "giftclick";
                break;
            case OFFICE:
                clickEventName = "officenoticeclick";
                break;
            
        }
        
        return clickEventName;
    }
}
