/*
 * isRejectCode is true only for codes 3 and 4. getErrorMessage turns a protocol code into a
 * localized message from the application's resources, checking the known EProtocolCode values in
 * turn.
 */
package com.baidu.image.config;

import android.content.res.Resources;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.protocol.EProtocolCode;

public class ProtocolErrorMessages {
	public static boolean isRejectCode(int code) {
		boolean isReject = false;
		switch (code) {
		case 3:
		case 4:
			isReject = true;
			break;
		default:
			break;
		}
		return isReject;
	}

	public static String getErrorMessage(int code) {
		String message = "";
		BaiduImageApplication application = BaiduImageApplication.getInstance();
		Resources resource = application.getResources();
		// Without resources no string can be read, so the result is an empty string.
		if (resource == null) {
			return message;
		}

		// Success maps to an empty message rather than to a text.
		if (code == EProtocolCode.Success.getCode()) {
			message = "";
		} else if (code == EProtocolCode.NotLogin.getCode()) {
			message = resource.getString(R.string.un_login);
		} else if (code == EProtocolCode.ApprovalFail.getCode()) {
			message = resource.getString(R.string.str_reason_approval_fail);
		} else if (code == EProtocolCode.UserForbidden.getCode()) {
			message = resource.getString(R.string.str_user_forbidden);
		} else if (code == EProtocolCode.TooMuchFrequency.getCode()) {
			message = resource.getString(R.string.str_reason_too_much);
		} else if (code == EProtocolCode.PictureDeleteError.getCode()) {
			message = resource.getString(R.string.toast_pic_deleted);
		} else {
			message = resource.getString(R.string.toast_net_error);
		}
		return message;
	}
}
