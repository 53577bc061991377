/*
 * Stores splash-screen configurations as JSON rows. saveSplashConfigs clears the table and writes
 * each config with the current time, and getSplashConfigs reads all rows back and parses them.
 */
package com.baidu.image.database;

import android.content.Context;

import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.SplashConfigs;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页配置表的操作类
 */
public class SplashConfigDBUtil extends CachedDbTable<CommonRecord> {

    SplashConfigDBUtil(Context context, String userId) {
        super(context, userId, new SplashConfigMetaData<CommonRecord>());
    }

    public List<SplashConfigs> getSplashConfigs() {
        List<CommonRecord> commonRecordList = super.findAll();
        return toSplashConfigs(commonRecordList);
    }

    public void saveSplashConfigs(List<SplashConfigs> splashConfigsList) {
        // The table is cleared first, so saving replaces the whole stored set; null entries in the
        // list are skipped.
        deleteAll();

        List<CommonRecord> commonRecordList = new ArrayList<CommonRecord>();
        for (int i = 0; i < splashConfigsList.size(); i++) {
            SplashConfigs splashConfigs = splashConfigsList.get(i);
            if (splashConfigs != null) {
                String str = GsonUtil.toJson(splashConfigs);
                CommonRecord record = new CommonRecord();
                record.timestamp = System.currentTimeMillis();
                record.content = str;
                commonRecordList.add(record);
            }
        }

        insertAll(commonRecordList);
    }

    /**
     * Rows whose JSON fails to parse with a RuntimeException are logged and dropped, so the result
     * may be shorter than the table; a null input gives an empty list.
     */
    private List<SplashConfigs> toSplashConfigs(final List<CommonRecord> commonRecordList) {
        List<SplashConfigs> list = new ArrayList<SplashConfigs>();
        if (commonRecordList != null) {
            for (CommonRecord record : commonRecordList) {
                try {
                    list.add(GsonUtil.fromJson(record.content, SplashConfigs.class));

                } catch (RuntimeException e) {
                    Logger.errorWithStack("NoticeMessageDBUtil", e);
                }
            }
        }
        return list;
    }

}
