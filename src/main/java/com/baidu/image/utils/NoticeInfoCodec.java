/*
 * Converts between a list of GetNoticeInfo and one flat string. Records are joined by "-", and
 * each record holds type, text, switch state and fixed flag joined by ",". parseNoticeInfos reads
 * what serializeNoticeInfos writes, as long as no text contains "," or "-".
 */
package com.baidu.image.utils;

import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfoCodec {

    /**
     * 解析NoticeInfo
     *
     * @param encodedNoticeInfo NoticeInfo字符
     * @return List < GetNoticeInfo >
     */
    public static List<GetNoticeInfo> parseNoticeInfos(String encodedNoticeInfo) {
        String[] infos = encodedNoticeInfo.split("-");
        List<GetNoticeInfo> noticeInfos = new ArrayList<>();
        for (String info : infos) {
            String[] values = info.split(",");
            // Records without exactly four fields are skipped silently, so an empty input yields
            // an empty list. A non-numeric type, switch or fixed field throws
            // NumberFormatException. For example, "1,hi,0,1-2,ok,1,0" yields two entries.
            if (values != null && values.length == 4) {
                GetNoticeInfo noticeInfo = new GetNoticeInfo();
                noticeInfo.setType(Integer.valueOf(values[0]));
                noticeInfo.setText(values[1]);
                noticeInfo.setSwitchState(Integer.valueOf(values[2]));
                noticeInfo.setFixed(Integer.valueOf(values[3]));
                noticeInfos.add(noticeInfo);
            }
        }
        return noticeInfos;
    }

    /**
     * 序列化NoticeInfo
     *
     * @param noticeInfos noticeInfo
     * @return noticeInfo字符
     */
    public static String serializeNoticeInfos(List<GetNoticeInfo> noticeInfos) {
        String result = null;
        if (noticeInfos != null && noticeInfos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (GetNoticeInfo noticeInfo : noticeInfos) {
                sb.append(String.valueOf(noticeInfo.getType()))
                        .append(",")
                        .append(noticeInfo.getText())
                        .append(",")
                        .append(String.valueOf(noticeInfo.getSwitchState()))
                        .append(",")
                        .append(String.valueOf(noticeInfo.getFixed()))
                        .append("-");
            }
            // Drops the trailing separator left by the loop. A null or empty list returns null
            // rather than an empty string.
            sb.deleteCharAt(sb.lastIndexOf("-"));
            result = sb.toString();
        }
        return result;
    }
}
