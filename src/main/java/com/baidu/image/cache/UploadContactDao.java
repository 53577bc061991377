/*
 * Looks up uploaded contact records by phone number in the table that UploadContactTable defines.
 */
package com.baidu.image.cache;

import android.content.Context;

public class UploadContactDao extends BaseDbCache<TimedEntry> {

    UploadContactDao(Context context, String uid) {
        super(context, uid, new UploadContactTable());
    }
    
    /**
     * 查询数据是否存在
     * 
     * @param phone 查询的电话号码
     * @return 查询结果
     */
    public TimedEntry findByPhone(long phone) {
        // The number is bound as a string argument against the PHONE column.
        return super.queryOne("PHONE=?",
                new String[] {
                     String.valueOf(phone)
                });
    }
}
