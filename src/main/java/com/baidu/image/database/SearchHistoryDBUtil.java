/*
 * Keeps a short search history. findAll lists rows newest first, insert refreshes the time of a
 * repeated query or adds a new one while trimming older rows, and delete removes rows by content.
 */
package com.baidu.image.database;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.framework.db.CommonRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史表的操作类
 */
public class SearchHistoryDBUtil extends CachedDbTable<CommonRecord>{
    private List<CommonRecord> historyCache = new ArrayList<CommonRecord>();

    SearchHistoryDBUtil(Context context, String userId) {
        super(context, userId, new SearchHistoryMetaData<CommonRecord>());
    }

    @Override
    public List<CommonRecord> findAll() {
        return super.findBySelection("timestamp desc");
    }

    /**
     * 根据搜索历史存储插入逻辑，若有相同记录则只更新其时间，否则插入新记录
     *
     * @param obj 插入行
     * @return 固定返回0
     */
    @Override
    public long insert(CommonRecord obj) {
        // Empty content is ignored; a row with matching content only gets the new timestamp and is
        // written back with replace.
        if (!TextUtils.isEmpty(obj.content)) {
            List<CommonRecord> list = findAll();
            if (list == null || list.size() == 0) {
                list = new ArrayList<CommonRecord>();
            }

            for (CommonRecord item : list) {
                if (!TextUtils.isEmpty(item.content)
                        && item.content.equals(obj.content)) {
                    item.timestamp = obj.timestamp;
                    super.replace(item);
                    return 0;
                }
            }

            // Example: with 7 rows the newest 5 are kept, the table is cleared, and the 5 plus the
            // new one are written back, 6 rows in all.
            if (list.size() > 5) {
                list = list.subList(0, 5);
                deleteAll();
            }
            list.add(obj);
            replaceAll(list);
        }

        return 0;
    }

    /**
     * 删除内容为content的记录
     */
    public boolean delete(String content) {
        // Deletes every row whose CONTENT equals content and returns the result of deleteWhere.
        return deleteWhere("CONTENT=?", new String[]{content});
    }
}
