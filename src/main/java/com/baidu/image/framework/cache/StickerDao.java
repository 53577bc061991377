/*
 * Stores sticker faces as JSON in HistoryEntry rows of the StickerFace table and uses the
 * delete-flag column to keep two lists apart: flag 1 holds normal faces and flag 3 holds deleted
 * ones. Each save method first deletes every row carrying its flag and then inserts the given
 * faces, so a save replaces that whole list and leaves the other list alone. The query methods
 * read the rows for one flag and parse each row back into a StickerFace.
 */
package com.baidu.image.framework.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.StickerFace;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class StickerDao extends BaseDao<HistoryEntry> {

	StickerDao(Context context, String tableName) {
		super(context, tableName, new StickerFaceTable<HistoryEntry>());
	}

	public List<StickerFace> queryNormalFaces() {
		List<HistoryEntry> entries = super.queryWhere(
				CommonDbMetaData.Column.DELETE_FLAG.getName() + " = ?",
				new String[] { "1" }, null);
		return toStickerFaces(entries);
	}

	public List<StickerFace> queryDeletedFaces() {
		List<HistoryEntry> entries = super.queryWhere(
				CommonDbMetaData.Column.DELETE_FLAG.getName() + " = ?",
				new String[] { "3" }, null);
		return toStickerFaces(entries);
	}

	public void saveNormalFaces(@NonNull List<StickerFace> faces) {
		// Replace, not merge: with three flag-1 rows stored, saving two faces leaves exactly two
		// flag-1 rows.
		deleteWhere(CommonDbMetaData.Column.DELETE_FLAG.getName() + " = ?",
				new String[]{"1"});
		
		List<HistoryEntry> entities = new ArrayList<HistoryEntry>();
		for (int i = 0; i < faces.size(); i++) {
			StickerFace face = faces.get(i);
							
			// Null faces are skipped, so saving [a, null, b] inserts two rows.
			if (face != null) {
				String content = GsonUtil.toJson(face);
				HistoryEntry entity = new HistoryEntry();
				entity.timestamp = System.currentTimeMillis();
				entity.content = content;
				entity.deleteFlag = 1;
				entities.add(entity);
			}
		}

		insertAll(entities);
	}
	
	public void saveDeletedFaces(@NonNull List<StickerFace> faces) {
		deleteWhere(CommonDbMetaData.Column.DELETE_FLAG.getName() + " = ?",
				new String[]{"3"});
		
		List<HistoryEntry> entities = new ArrayList<HistoryEntry>();
		for (int i = 0; i < faces.size(); i++) {
			StickerFace face = faces.get(i);
							
			if (face != null) {
				String content = GsonUtil.toJson(face);
				HistoryEntry entity = new HistoryEntry();
				entity.timestamp = System.currentTimeMillis();
				entity.content = content;
				entity.deleteFlag = 3;
				entities.add(entity);
			}
		}

		insertAll(entities);
	}
	
	private List<StickerFace> toStickerFaces(List<HistoryEntry> entries) {
		List<StickerFace> data = new ArrayList<StickerFace>();

		// A null result gives an empty list. A row whose JSON fails to parse is logged and
		// dropped, so three rows with one bad row return two faces.
		if (entries != null) {
			StickerFace face = null;
			for (HistoryEntry entry : entries) {
				try {
					face = GsonUtil.fromJson(entry.content, StickerFace.class);
					data.add(face);
				} catch (RuntimeException e) {
					Logger.errorWithStack("StickerDBUtil", e);
				}
			}
		}

		return data;
	}

}
