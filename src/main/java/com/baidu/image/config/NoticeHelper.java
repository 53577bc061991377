/*
 * Maps raw message types to notice types 1 to 4, with 0 for anything else, then looks up a notice
 * type's label in a 1-based string array resource.
 */
package com.baidu.image.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.R;

public class NoticeHelper {
	public static int toNoticeType(int msgType) {
		int noticeType = 0;
		switch (msgType) {
		case 0:
			noticeType = 1;
			break;
		case 1:
			noticeType = 2;
			break;
		case 5:
			noticeType = 3;
			break;
		case 9:
			noticeType = 4;
			break;
		default:
			noticeType = 0;
			break;
		}
		return noticeType;
	}

	public static String getNoticeText(Context context, int noticeType) {
		String text = "";

		String[] notices = context.getResources().getStringArray(
				R.array.notice_type_string);
		// Notice type 2 reads notices[1]; type 0, which toNoticeType returns for unknown message
		// types, is out of range and yields an empty string.
		if (noticeType < 1 || noticeType > notices.length)
			return text;

		text = notices[noticeType - 1];
		if (TextUtils.isEmpty(text)) {
			text = "";
		}

		return text;
	}

}
