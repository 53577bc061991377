/*
 * Stores notices as JSON rows in the notice table and reads them back a page at a time.
 * saveNotices flattens each NoticeProtocol into a NoticeEntry, keeping its full JSON plus a
 * timestamp, id and types parsed from its fields. queryNotices builds a selection on group type
 * and, for later pages, on notice id and timestamp. It then parses the stored JSON back into
 * protocols.
 */
package com.baidu.image.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.image.b.NoticeTypes;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.NoticeProtocol;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息数据库操作
 */
public class NoticeCache extends BaseDbCache<NoticeEntry> {

    public NoticeCache(Context context, String dbName) {
        super(context, dbName, new NoticeMessageTable());
    }

    /**
     * 按分组和时间分页获取通知消息
     */
    public List<NoticeProtocol> queryNotices(int currentIndex, String id, long timestamp, int count, boolean order) {
        // Each query is limited to one group type, given by currentIndex.
        String likeTypeValue = NoticeMessageTable.NoticeColumn.GROUP_TYPE + " = " + currentIndex;
        String[] selectionArgs = null;
        String ltSymbol = " <= ";
        String gtSymbol = " < ";
        // When order is true the page reaches backwards: lower ids at or before the timestamp.
        // When it is false the comparisons flip toward newer rows.
        if (!order) {
            ltSymbol = " >= ";
            gtSymbol = " > ";
        }
        // A timestamp of 0 or less asks for the first page, with no id or time bound and no
        // selection arguments. For example, order true, id "55" and timestamp 1000 add "NOTICE_ID
        // < ? and TIMESTAMP <= 1000" with args {"55"}.
        if (timestamp > 0) {
            likeTypeValue += " and " + NoticeMessageTable.NoticeColumn.NOTICE_ID + gtSymbol
                    + "?";
            selectionArgs = new String[]{id};
            likeTypeValue += " and " + NoticeMessageTable.NoticeColumn.TIMESTAMP + ltSymbol
                    + timestamp;
        }
        // Rows always come back newest first, whatever the order flag, and count caps how many are
        // returned.
        String orderBy = NoticeMessageTable.NoticeColumn.TIMESTAMP + " desc";
        String limitMsgV = String.valueOf(count);
        List<NoticeEntry> list = super.queryWithOrder(likeTypeValue, selectionArgs, orderBy, limitMsgV);
        return toNoticeProtocols(list);
    }

    /**
     * 保存通知消息
     */
    public void saveNotices(@NonNull List<NoticeProtocol> notices) {
        List<NoticeEntry> noticeList = new ArrayList<NoticeEntry>();
        int size = notices.size();
        for (int i = 0; i < size; i++) {
            NoticeProtocol notice = notices.get(i);
            // Notices that are null or have no user info are dropped without logging.
            if (notice != null && notice.getUserInfo() != null) {
                String strNoticeProtocol = GsonUtil.toJson(notice);
                NoticeEntry noticeEntry = new NoticeEntry();
                // The current time is the fallback, used when behiveTime cannot be parsed.
                noticeEntry.timestamp = System.currentTimeMillis();
                // The parses run in sequence, so one failure leaves the later fields at their
                // defaults. For example, a bad behiveType keeps the parsed timestamp but leaves
                // behiveType, infoType and id at 0.
                try {
                    noticeEntry.timestamp = Long.parseLong(notice.getBehiveTime());
                    noticeEntry.behiveType = Integer.parseInt(notice.getBehiveType());
                    if (TextUtils.isEmpty(notice.getInfoType())) {
                        // A missing infoType is derived from behiveType through NoticeTypes.
                        noticeEntry.infoType = NoticeTypes.toNoticeCode(noticeEntry.behiveType);
                    } else {
                        noticeEntry.infoType = Integer.parseInt(notice.getInfoType());
                    }
                    noticeEntry.id = Long.valueOf(notice.getId());
                } catch (Exception e) {
                    Logger.errorWithStack("insertNoticeProtocol", e);
                }
                // The full JSON is stored even if parsing failed above, so reads never depend on
                // those fields.
                noticeEntry.content = strNoticeProtocol;
                noticeList.add(noticeEntry);
            }
        }
        super.replaceAll(noticeList);
    }
    
    private List<NoticeProtocol> toNoticeProtocols(List<NoticeEntry> entryList){
        List<NoticeProtocol> noticeList = new ArrayList<NoticeProtocol>();
        
        if (entryList != null) {
            for (NoticeEntry entry : entryList) {
                try {
                    // An entry whose JSON fails to parse is logged and skipped. The result is an
                    // empty list, never null, when entryList is null.
                    NoticeProtocol protocol = GsonUtil.fromJson(entry.content, NoticeProtocol.class);
                    noticeList.add(protocol);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("NoticeMessageDBUtil", e);
                }
            }
        }
        
        return noticeList;
    }
}
