/*
 * Opens, for one user, a CachedDbTable of CommonRecord rows laid out by CountMetaData's table
 * definition.
 */
package com.baidu.image.database;

import android.content.Context;

import com.baidu.image.framework.db.CommonRecord;

/**
 * 计数表的操作类
 */
public class CountDBUtil extends CachedDbTable<CommonRecord> {

    CountDBUtil(Context context, String userId) {
        super(context, userId, new CountMetaData<CommonRecord>());
    }
}
