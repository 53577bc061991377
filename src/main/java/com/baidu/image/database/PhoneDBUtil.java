package com.baidu.image.database;

import android.content.Context;

/**
 * 按手机号记录的数据表操作类
 */
public class PhoneDBUtil extends CachedDbTable<CountRecord> {

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param userID 用户ID
     */
    PhoneDBUtil(Context context, String userID) {
        super(context, userID, new PhoneMetaData());
    }

    /**
     * 根据手机号查询
     * @param phoneNumber 手机号
     * @return count
     */
    public CountRecord findByPhone(long phoneNumber) {
        // Matched against the number's decimal text, for example 12345 becomes "12345". Leading
        // zeros cannot be stored in a long.
        return super.findFirst("PHONE=?",new String[]{String.valueOf(phoneNumber)});
    }
}
