/*
 * Opens, for one user, a CachedDbTable of CommonRecord rows laid out by TypeMetaData.
 */
package com.baidu.image.database;

import android.content.Context;

import com.baidu.image.framework.db.CommonRecord;

/**
 * 分类记录表的操作类
 */
public class RecordDBUtil extends CachedDbTable<CommonRecord> {

    RecordDBUtil(Context context, String userId) {
        super(context, userId, new TypeMetaData());
    }
}
