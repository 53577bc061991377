/*
 * Keeps recent search strings in the SearchHistory table, refreshing the time of a repeated search
 * and otherwise appending it while trimming older entries.
 */
package com.baidu.image.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.framework.cache.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao extends BaseDbCache<HistoryEntry> {

	private List<HistoryEntry> items = new ArrayList<HistoryEntry>();

    SearchHistoryDao(Context context, String uid) {
        super(context, uid, new SearchHistoryTable<HistoryEntry>());
    }

    @Override
    public List<HistoryEntry> queryAll() {
        return super.queryBySelection("timestamp desc");
    }


    /**
     * 插入一条新的搜索记录
     * @see 取出全部数据进行对比 如果存在，则更新该记录的时间
     * 如果不存在，加入集合后整体写回，超过5条时只保留前5条再加入
     * @param item 存入搜索记录内容
     * @return 0
     */
	@Override
	public long insert(HistoryEntry item) {
		// Set when an existing row with the same content has been updated, which skips the append
		// path.
		boolean hasAdd = false;

		// Empty or null content is ignored and nothing is written.
		if (!TextUtils.isEmpty(item.content)) {
			List<HistoryEntry> tempItems = queryAll();

			if (tempItems == null || tempItems.size() == 0) {
				tempItems = new ArrayList<HistoryEntry>();
			}

			for (HistoryEntry dbitem : tempItems) {

				if (!TextUtils.isEmpty(dbitem.content)
						&& dbitem.content.equals(item.content)) {
					// Only the timestamp changes, so the entry moves up in the
					// timestamp-descending list without being duplicated.
					dbitem.timestamp = item.timestamp;
					replace(dbitem);
					hasAdd = true;
					break;
				}

			}

			if (!hasAdd) {
				// With 7 stored, the first 5 are kept and the table is cleared, then adding the
				// new entry writes 6. With 5 or 6 stored, nothing is cut, so the list settles at 6
				// entries.
				if (tempItems.size() > 5) {
					tempItems = tempItems.subList(0, 5);
					// Clearing the table first removes the dropped entries before the kept list is
					// written back.
					deleteAll();
				}
				tempItems.add(item);
				replaceAll(tempItems);
			}

		}

		return 0;
	}


}
