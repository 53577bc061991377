/*
 * Receives BoolHolder events as a presenter and calls the owner's finishListener.onRecordFinished
 * only when enabled is true and a listener is set; other events are dropped.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.birecorder.model.BoolHolder;
import com.baidu.image.framework.presenter.BasePresenter;

class RecordFinishedEventListener extends BasePresenter<BoolHolder> {
	final ARMediaRecorderController owner;

	RecordFinishedEventListener(ARMediaRecorderController armediarecordercontroller) {
		super();
		owner = armediarecordercontroller;
	}

	@Override
	protected void onReceiveEvent(BoolHolder t) {
		handleRecordFinished(t);
	}

	protected void handleRecordFinished(BoolHolder data) {
		if (data.enabled && owner.finishListener != null) {
			owner.finishListener.onRecordFinished();
		}
	}
}
