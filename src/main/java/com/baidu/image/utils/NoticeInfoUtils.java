/*
 * Converts between a list of GetNoticeInfo and a compact string in which each record is
 * "type,text,switchState,fixed" and records are joined by "-". formatNoticeInfo writes that form
 * and parseNoticeInfo reads it back, so both must keep the same field order and separators.
 */
package com.baidu.image.utils;

import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfoUtils {
    
    private static final String TAG = NoticeInfoUtils.class.getSimpleName();
    
    public static List<GetNoticeInfo> parseNoticeInfo(String content) {
        // Rows split on "-" and columns on ",", so a text containing either character breaks its
        // record; for example "1,Hi,0,1-2,Yo,1,0" yields two entries.
        String[] rows = content.split("-");
        List<GetNoticeInfo> result = new ArrayList<GetNoticeInfo>();
        for (String row : rows) {
            String[] cols = row.split(",");
            // A row without exactly four columns is dropped rather than partially filled.
            if (cols == null || cols.length != 4) {
                continue;
            }
            GetNoticeInfo getNoticeInfo = new GetNoticeInfo();
            // Each numeric field is parsed on its own, so one bad number only logs and leaves that
            // setter uncalled while the record is still added.
            try {
                getNoticeInfo.setType(Integer.valueOf(cols[0]));
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
            }
            getNoticeInfo.setText(cols[1]);
            try {
                getNoticeInfo.setSwitchState(Integer.valueOf(cols[2]));
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
            }
            try {
                getNoticeInfo.setFixed(Integer.valueOf(cols[3]));
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
            }
            result.add(getNoticeInfo);
        }
        return result;
    }
    
    public static String formatNoticeInfo(List<GetNoticeInfo> list) {
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (GetNoticeInfo getNoticeInfo : list) {
                builder.append(String.valueOf(getNoticeInfo.getType()));
                builder.append(",");
                builder.append(getNoticeInfo.getText());
                builder.append(",");
                builder.append(String.valueOf(getNoticeInfo.getSwitchState()));
                builder.append(",");
                builder.append(String.valueOf(getNoticeInfo.getFixed()));
                // The pre-incremented counter puts "-" between records but not after the last one.
                if ((++i) != list.size()) {
                    builder.append("-");
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }
}
