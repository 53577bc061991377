package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.utils.UiUtils;

/**
 * Shows the upload result message as a toast.
 * 
 */
class UploadNotifyTask implements Runnable {

	final UploadPictureOperation operation;

	UploadNotifyTask(UploadPictureOperation operation) {
		this.operation = operation;
	}

	@Override
	public void run() {
		// resultMessage is read when the task runs, not when it is created.
		UiUtils.showToast(BaiduImageApplication.getInstance(), operation.resultMessage);
	}

}
