/*
 * Sends a new push title and message to the server and saves them to the app settings once the
 * server answers with code 0.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.UpdatePushInfoOperation;
import com.baidu.image.protocol.updatepushinfo.UpdatePushInfoResponse;

public class UpdatePushPresenter extends EventSubscriber<UpdatePushInfoResponse> {
	private String pushTitle;
	private String pushMessage;

	@Override
	protected void onEvent(UpdatePushInfoResponse result) {
		if (result.getCode() == 0) {
			BaiduImageApplication.getInstance().getSettings().setPushTitle(this.pushTitle);
	        BaiduImageApplication.getInstance().getSettings().setPushMessage(this.pushMessage);
		}
	}

	public void requestUpdatePush(String pushTitle, String pushMessage) {
		// onEvent saves these stored values rather than anything taken from the response.
		this.pushTitle = pushTitle;
		this.pushMessage = pushMessage;
		UpdatePushInfoOperation operation = new UpdatePushInfoOperation(pushTitle,pushMessage);
		operation.bindRequester(this);
		operation.execute();
	}
}
