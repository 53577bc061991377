/*
 * Gives access to the response table, keeping it near 100 rows by trimming older rows on each
 * insert, and looks rows up by type and request.
 */
package com.baidu.image.database;

import android.content.Context;

import com.baidu.image.framework.utils.Logger;

import java.util.List;

/**
 * Response表的操作类
 */
public class ResponseDBUtil extends CachedDbTable<ResponseRecord> {

    ResponseDBUtil(Context context, String userId) {
        super(context, userId, new ResponseMetaData());
    }

    /**
     * 查询所有行
     *
     * @return 返回所有行的列表
     */
    @Override
    public List<ResponseRecord> findAll() {
        // Passes "timestamp desc" so rows come back newest first, which insert relies on when it
        // chooses the rows to drop.
        return super.findBySelection("timestamp desc");
    }

    /**
     * 插入一行，插入前删除第100条之后的数据
     *
     * @param record 插入行
     * @return 插入行的id
     */
    @Override
    public long insert(ResponseRecord record) {
        // Rows past index 100 in the newest-first list are deleted one by one before inserting.
        // Example: with 103 rows, indices 100 to 102 go and the new row makes 101. Any exception
        // is logged and 0 is returned.
        long rowId = 0;
        try {
            List<ResponseRecord> list = findAll();
            if (list != null && list.size() > 100) {
                //删除超出100条数据
                List<ResponseRecord> tmpList = list.subList(100, list.size());
                for (ResponseRecord msg : tmpList) {
                    deleteById(msg.rowId);
                }
            }
            rowId = super.insert(record);
        } catch (Exception e) {
            Logger.errorWithStack("ResponseDBUtil", e);
        }

        return rowId;
    }

    /**
     * 按type和request查询
     *
     * @param type 类型
     * @param request 请求
     * @return 查询结果
     */
    public ResponseRecord findByTypeAndRequest(String type, String request) {
        String selection = "type=? and request=?";

        String[] selectionArgs = new String[] {type, request};
        // Returns the first matching row from findFirst.
        return super.findFirst(selection, selectionArgs);
    }
}
