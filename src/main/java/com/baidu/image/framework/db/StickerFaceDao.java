/*
 * Stores lists of deleted StickerFace and StickerFaceChange objects as JSON rows in the
 * StickerFace table, using the deleteFlag column as a kind tag: 1 marks faces and 2 marks face
 * changes. Each replace method deletes every row of its kind and then inserts one row per non-null
 * item. Each get method reads the rows of one kind and parses them back, dropping any row whose
 * parsing throws.
 */
package com.baidu.image.framework.db;

import android.content.Context;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.StickerFace;
import com.baidu.image.protocol.StickerFaceChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker与脸型数据读取与存储
 */
public class StickerFaceDao extends BaseDao<CommonRecord> {

    /**
     * Package-private, so instances come from DatabaseManager.getStickerDao.
     */
    StickerFaceDao(Context context, String dbName) {
        super(context, dbName, new StickerFaceTable());
    }

    /**
     * 获取用户被删除的脸型数据
     */
    public List<StickerFace> getDeletedFaces() {
        // The bound "1" has to match the deleteFlag that replaceFaces writes.
        List<CommonRecord> records = super.findWhere(CommonDbTable.Column.DELETE_FLAG.getName() + " = ?", new String[]{"1"}, null);
        return toFaces(records);
    }

    /**
     * 获取用户被删除的Sticker数据
     */
    public List<StickerFaceChange> getDeletedFaceChanges() {
        // The bound "2" has to match the deleteFlag that replaceFaceChanges writes.
        List<CommonRecord> records = super.findWhere(CommonDbTable.Column.DELETE_FLAG.getName() + " = ?", new String[]{"2"}, null);
        return toFaceChanges(records);
    }

    /**
     * 存储用户被删除动态表情脸型数据，并且删除原先表中所有脸型记录
     *
     * @param faces 脸型数据
     */
    public void replaceFaces(List<StickerFace> faces) {

        // 删除所有的脸型删除记录
        this.deleteWhere(CommonDbTable.Column.DELETE_FLAG.getName() + " = ?", new String[]{"1"});
        // The old rows are already deleted at this point, so an empty or all-null list leaves no
        // face rows, and a null list fails at size() after the delete.
        List<CommonRecord> records = new ArrayList<>();
        StickerFace face;
        CommonRecord record;
        for (int i = 0; i < faces.size(); i++) {
            face = faces.get(i);
            if (face != null) {
                String json = GsonUtil.toJson(face);
                record = new CommonRecord();
                // The time is read again for each item, so rows from one call can differ by a few
                // milliseconds.
                record.timestamp = System.currentTimeMillis();
                record.content = json;
                // rowId stays 0, so toRecordValues leaves out ROW_ID and the table assigns it.
                record.deleteFlag = 1;
                records.add(record);
            }
        }
        insertAll(records);
    }

    /**
     * 存储用户被删除Sticker数据，并且删除原先表中所有sticker记录
     */
    public void replaceFaceChanges(List<StickerFaceChange> faces) {
        // 删除所有的sticker删除记录
        this.deleteWhere(CommonDbTable.Column.DELETE_FLAG.getName() + " = ?", new String[]{"2"});

        // Follows the same order as replaceFaces: first delete the kind-2 rows, then insert one
        // row per non-null item.
        List<CommonRecord> records = new ArrayList<>();
        StickerFaceChange face;
        CommonRecord record;
        for (int i = 0; i < faces.size(); i++) {
            face = faces.get(i);
            if (face != null) {
                String json = GsonUtil.toJson(face);
                record = new CommonRecord();
                record.timestamp = System.currentTimeMillis();
                record.content = json;
                record.deleteFlag = 2;
                records.add(record);
            }
        }
        insertAll(records);
    }


    private List<StickerFace> toFaces(List<CommonRecord> records) {
        List<StickerFace> results = new ArrayList<>();
        StickerFace data;
        // A null result from findWhere gives an empty list, so callers never receive null.
        if (records == null) {
            return results;
        }
        for (CommonRecord record : records) {
            try {
                data = GsonUtil.fromJson(record.content, StickerFace.class);
                results.add(data);
            } catch (RuntimeException e) {
                Logger.errorWithStack("StickerDBUtil", e);
            }
        }
        return results;
    }

    private List<StickerFaceChange> toFaceChanges(List<CommonRecord> records) {
        List<StickerFaceChange> results = new ArrayList<>();
        StickerFaceChange data;
        if (records == null) {
            return results;
        }
        for (CommonRecord record : records) {
            try {
                // Uses the same skip-on-failure parsing as toFaces, here into StickerFaceChange.
                data = GsonUtil.fromJson(record.content, StickerFaceChange.class);
                results.add(data);
            } catch (RuntimeException e) {
                Logger.errorWithStack("StickerDBUtil", e);
            }
        }
        return results;
    }
}
