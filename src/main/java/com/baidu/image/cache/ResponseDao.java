/*
 * Caches server responses in responseTable through the base cache, trimming old rows on each
 * insert and finding one by protocol type and request string.
 */
package com.baidu.image.cache;

import android.content.Context;

import com.baidu.image.framework.utils.Logger;

import java.util.List;

public class ResponseDao extends BaseDbCache<ResponseRecord> {

    ResponseDao(Context context, String uid) {
        super(context, uid, new ResponseTable());
    }

    @Override
    public List<ResponseRecord> queryAll() {
        return super.queryBySelection("timestamp desc");
    }
    
    @Override
    public long insert(ResponseRecord item) {
        // Returns 0 when anything throws; the error is only logged.
        long id = 0;
        try {
            List<ResponseRecord> records = queryAll();
            // Given the timestamp-descending order, entries from index 100 on are the oldest. With
            // 105 stored, indices 100 to 104 are deleted and the insert leaves 101. At exactly 100
            // nothing is deleted, so the table settles at 101 rows.
            if (records != null && records.size() > 100) {
                records = records.subList(100, records.size());
                for (ResponseRecord r : records) {
                    deleteById(r.rowId);
                }
            }
            id = super.insert(item);
        } catch (Exception e) {
            Logger.errorWithStack("ResponseDBUtil", e);
        }
        return id;
    }

    /**
     * 按类型和请求参数查询数据
     * 
     * @param type 协议类型
     * @param request 请求参数
     * @return 查询结果
     */
    public ResponseRecord findByTypeAndRequest(String type, String request) {
        // Both values are bound as arguments, so they match exactly and are not spliced into the
        // SQL.
        return super.queryOne("type=? and request=?", new String[]{type, request});
    }
}
