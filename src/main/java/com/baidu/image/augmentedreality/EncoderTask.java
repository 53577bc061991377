/*
 * Operation that, when run, tells the session manager's current recording to finish encoding;
 * ARMediaRecorderController.finishEncoding starts it, and doWork returns false.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.birecorder.controller.RecordSessionManager;
import com.baidu.image.birecorder.model.RecordSession;
import com.baidu.image.framework.operation.NormalOperation;

class EncoderTask extends NormalOperation {
	final ARMediaRecorderController owner;

	EncoderTask(ARMediaRecorderController armediarecordercontroller) {
		super();
		owner = armediarecordercontroller;
	}

	@Override
	public String getName() {
		return "encoder";
	}

	@Override
	protected boolean doWork() {
		RecordSession recoding = RecordSessionManager.getInstance().getRecording();
		recoding.finishEncoding();
		return false;
	}
}
