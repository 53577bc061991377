/*
 * DAO for CommonRecord rows, set up with a StatisticsDbHelper that names the ImageStatistics
 * table.
 */
package com.baidu.image.framework.statistics;

import android.content.Context;

import com.baidu.image.framework.db.BaseDao;
import com.baidu.image.framework.db.CommonRecord;

public class StatisticsDatabase extends BaseDao<CommonRecord> {

    public StatisticsDatabase(Context context, String workerName) {
        super(context, workerName, new StatisticsDbHelper());
    }
}
