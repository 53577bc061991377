/*
 * Stores splash display configs as JSON text in HistoryEntry rows of the SplashConfig table,
 * replacing the whole set on save and parsing every row on load.
 */
package com.baidu.image.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.image.framework.cache.BaseDao;
import com.baidu.image.framework.cache.HistoryEntry;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.SplashConfigs;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SplashConfigDao extends BaseDao<HistoryEntry> {

    SplashConfigDao(Context context, String uid) {
        super(context, uid, new SplashConfigTable());
    }

    public List<SplashConfigs> loadConfigs() {
        // Configs that fail to parse are skipped, so the result can be shorter than the stored
        // rows.
        List<HistoryEntry> list = super.queryAll();
        List<SplashConfigs> strlist = convertToConfigs(list);
        return strlist;
    }
    
    public void saveConfigs(@NonNull List<SplashConfigs> list) {
               
        //delete all splash config when save splash config...
        deleteAll();
        
        List<HistoryEntry> dblist = new ArrayList<HistoryEntry>();
        for (int i = 0; i < list.size(); i++) {

            SplashConfigs configs = list.get(i);
            // Null entries are skipped rather than stored as empty rows.
            if (configs == null) {
                continue;

            }
            String responseContent = GsonUtil.toJson(configs);
            HistoryEntry item = new HistoryEntry();
            // Every entry in one save gets the current time as its timestamp.
            item.timestamp = System.currentTimeMillis();
            item.content = responseContent;

            dblist.add(item);
        }
        insertAll(dblist);
    }

    private List<SplashConfigs> convertToConfigs(List<HistoryEntry> list) {
        List<SplashConfigs> results = new ArrayList<SplashConfigs>();
        if (list != null) {
            for (HistoryEntry item : list) {
                try {
                    // A RuntimeException from Gson drops only this row; the rest are still
                    // returned.
                    SplashConfigs configs = GsonUtil.fromJson(item.content, SplashConfigs.class);
                    results.add(configs);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("NoticeMessageDBUtil", e);
                }
            }
        }
        return results;
    }
}
