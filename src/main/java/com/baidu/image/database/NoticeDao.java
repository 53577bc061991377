/*
 * Persists notice-drawer messages in a per-user database, storing each NoticeProtocol as JSON
 * alongside fields parsed from it: notice id, behavior type, info type and timestamp. saveNotices
 * fills those fields from the protocol, and queryNotices filters and pages on them before turning
 * rows back into protocols from the JSON.
 */
package com.baidu.image.database;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.config.NoticeHelper;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.NoticeProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知抽屉db相关
 */
public class NoticeDao extends CachedDbTable<NoticeRecord> {

    public NoticeDao(Context context, String userId) {
        super(context, userId, new NoticeMessageMetaData());
    }

    /**
     * 查找通知消息
     */
    public List<NoticeProtocol> queryNotices(int groupType, String idOffset, long timeOffset, int size,
                                             boolean older) {
        // Builds a paging query within one group type. With older true it fetches notices whose id
        // is below idOffset and whose time is at most timeOffset; otherwise it uses above and at
        // least. For example, groupType 1, idOffset "50", timeOffset 1000 and older true give
        // group type 1, id below 50 and timestamp at most 1000, newest first, at most size rows.
        String constraint = NoticeMessageMetaData.NoticeColumn.GROUP_TYPE + " = " + groupType;
        String[] constraintArgs = null;
        String timeCompare = " <= ";
        String idCompare = " < ";
        if (!older) {
            timeCompare = " >= ";
            idCompare = " > ";
        }
        // A timeOffset of 0 or less skips both bounds and returns the first page of the group;
        // idOffset is bound as an argument while the numbers are inlined.
        if (timeOffset > 0) {
            constraint =
                    constraint + " and " + NoticeMessageMetaData.NoticeColumn.NOTICE_ID + idCompare + "?";
            constraintArgs = new String[] { idOffset };
            constraint =
                    constraint + " and " + NoticeMessageMetaData.NoticeColumn.TIMESTAMP + timeCompare
                            + timeOffset;
        }
        String orderBy = NoticeMessageMetaData.NoticeColumn.TIMESTAMP + " desc";
        String limit = String.valueOf(size);
        return toProtocols(super.findWhereLimit(constraint, constraintArgs, orderBy, limit));
    }

    public void saveNotices(List<NoticeProtocol> notices) {
        List<NoticeRecord> records = new ArrayList<NoticeRecord>();
        for (int i = 0; i < notices.size(); i++) {
            NoticeProtocol protocol = notices.get(i);
            if (protocol != null && protocol.getUserInfo() != null) {
                String content = GsonUtil.toJson(protocol);
                NoticeRecord noticeMessage = new NoticeRecord();
                // Protocols that are null or lack user info were skipped above. The current time
                // is the fallback timestamp, and the parses below run in order and stop at the
                // first failure, so a bad behavior time leaves the remaining fields at their
                // defaults.
                noticeMessage.timestamp = System.currentTimeMillis();
                try {
                    noticeMessage.timestamp = Long.parseLong(protocol.getBehiveTime());
                    noticeMessage.behiveType = Integer.parseInt(protocol.getBehiveType());
                    // An empty info type is derived from the behavior type via NoticeHelper.
                    if (TextUtils.isEmpty(protocol.getInfoType()))
                        noticeMessage.infoType = NoticeHelper.toNoticeType(noticeMessage.behiveType);
                    else
                        noticeMessage.infoType = Integer.parseInt(protocol.getInfoType());
                    noticeMessage.noticeId = (Long.valueOf(protocol.getId()));
                } catch (Exception e) {
                    Logger.errorWithStack("insertNoticeProtocol", e);
                }
                noticeMessage.content = content;
                records.add(noticeMessage);
            }
        }
        replaceAll(records);
    }

    /**
     * Unlike ContactDao, this returns an empty list for null input; undecodable rows are logged
     * and skipped.
     */
    private List<NoticeProtocol> toProtocols(List<NoticeRecord> noticeRecords) {
        List<NoticeProtocol> protocols = new ArrayList<>();
        if (noticeRecords != null) {
            for (NoticeRecord noticeRecord : noticeRecords) {
                try {
                    NoticeProtocol noticeProtocol = GsonUtil.fromJson(noticeRecord.content, NoticeProtocol.class);
                    protocols.add(noticeProtocol);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("NoticeMessageDBUtil", e);
                }
            }


        }
        return protocols;
    }
}
