/*
 * Parses a push message JSON string into a PushMessageModel and posts it as an untagged event.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.PushMessageModel;

public class ReceivePushOperation extends NormalOperation{

	private String pushJson;
	
	public ReceivePushOperation(String pushJson) {
		if (TextUtils.isEmpty(pushJson)) {
			// An empty or null payload is replaced by a default JSON with behiveType "-1" and an
			// empty activeId, so parsing still produces a model.
			this.pushJson = "{\"behiveType\":\"-1\",\"activeId\":\"\"}";
		} else {
			this.pushJson = pushJson;
		}
		
	}

	@Override
	protected boolean doWork() {
		if (TextUtils.isEmpty(pushJson))
			return false;
		try{
		    PushMessageModel pushModel  = GsonUtil.fromJson(pushJson, PushMessageModel.class);
		    postEvent(pushModel);
		    return true;
		}catch(Exception e){
		    Logger.errorWithStack("ReceivePushOperation", e);
		}
		
		return false;
	}

	@Override
	public String getTag() {
		return "ReceivePushOperation";
	}

}
