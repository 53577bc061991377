/*
 * Caches the user's wealth model as one JSON row in the MyWealth table of the shared database
 * file. saveWealth clears the table before it inserts, and getWealth reads the first parsed row.
 * Both are synchronized, so a read does not fall between that delete and the insert.
 */
package com.baidu.image.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.image.framework.cache.BaseDao;
import com.baidu.image.framework.cache.HistoryEntry;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.model.WealthModel;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人财富信息的缓存，只保存一条记录<br/>
 */
public class WealthCache extends BaseDao<HistoryEntry> {

    /**
     * Package-private, so only classes in this package, such as DbManager, construct it.
     */
    WealthCache(Context context, String dbName) {
        super(context, dbName, new WealthMetaData());
    }

    public List<WealthModel> queryAllWealth() {
        return toWealthList(super.queryAll());
    }

    public synchronized WealthModel getWealth() {
        List<WealthModel> wealth = queryAllWealth();
        // Gives null when the table is empty or no row parses.
        return wealth.isEmpty() ? null : wealth.get(0);
    }

    public synchronized void saveWealth(@NonNull WealthModel wealth) {
        // Deleting first keeps the table at no more than one row when every write goes through
        // this method.
        deleteAll();
        String jsonStr = GsonUtil.toJson(wealth);
        HistoryEntry historyEntry = new HistoryEntry();
        historyEntry.timestamp = System.currentTimeMillis();
        historyEntry.content = jsonStr;
        insert(historyEntry);
    }

    private List<WealthModel> toWealthList(List<HistoryEntry> entryList) {
        List<WealthModel> users = new ArrayList<WealthModel>();

        if (entryList != null) {
            WealthModel user = null;
            for (HistoryEntry entry : entryList) {
                try {
                    user = GsonUtil.fromJson(entry.content, WealthModel.class);
                    users.add(user);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("MyWealthDBUtil", e);
                }
            }
        }

        return users;
    }
}
