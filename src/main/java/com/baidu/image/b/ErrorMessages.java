/*
 * Classifies picture review status numbers and maps EProtocolCode values to localized messages
 * from the application's resources.
 */
package com.baidu.image.b;

import android.content.res.Resources;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.protocol.EProtocolCode;

public class ErrorMessages {
    
    /**
     * 判断图片是否正在审核中
     */
    public static boolean isReviewing(int status) {
        // Statuses 3 and 4 count as under review; every other value, including 0 and 1, returns
        // false.
        switch (status) {
             case 4:  //正在审核
             case 3:  //正在预查
                return true;
        }
        return false;
    }
    
    /**
     * 图片审查通过
     */
    public static boolean isSuccessful(int status){
    	
    	// Only 0 and 1 count as passed, so a status under review (3 or 4) is never also
    	// successful.
    	switch (status) {
    	case 0:
    	case 1:
    		return true;
    	
    	default:
    		return false;
    	}
    }
    
      
    /**
     * 得到错误提示信息
     */
    public static String getErrorMessage(int nCode) {
    	Resources resources = BaiduImageApplication.getInstance().getResources();
    	// With no resources available the result is an empty string instead of an exception.
    	if (resources == null) {
    		return "";
    	}
    	// Success gives an empty string, and any code not matched below, including unknown ones,
    	// falls through to the generic network error text.
    	if (nCode == EProtocolCode.Success.getCode()) {
    		 return "";
    	} else if (nCode == EProtocolCode.NotLogin.getCode()) {
    		return resources.getString(R.string.un_login);
    	} else if (nCode == EProtocolCode.ApprovalFail.getCode()) {
    		return resources.getString(R.string.str_reason_approval_fail);
    	} else if (nCode  == EProtocolCode.UserForbidden.getCode()) {
    		return resources.getString(R.string.str_user_forbidden);
    	} else if (nCode == EProtocolCode.TooMuchFrequency.getCode()) {
    		 return resources.getString(R.string.str_reason_too_much);
    	} else if (nCode == EProtocolCode.PictureDeleteError.getCode()) {
    		return resources.getString(R.string.toast_pic_deleted);
    	} else if (nCode == EProtocolCode.CommentFrequecy.getCode()) {
    		return resources.getString(R.string.detal_comment_frequency);
    	} else {
    		return resources.getString(R.string.toast_net_error);
    	}
    }
}
