/*
 * Relays IntBox status events to the owner's listener when one is set: -1 calls onError, any other
 * value calls onProgress, and a value of 100 also calls onComplete before that.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.birecorder.model.IntBox;
import com.baidu.image.framework.presenter.BasePresenter;

class RecordStatusEventListener extends BasePresenter<IntBox> {
	final ARMediaRecorderController owner;

	RecordStatusEventListener(ARMediaRecorderController armediarecordercontroller) {
		super();
		owner = armediarecordercontroller;
	}

	@Override
	protected void onReceiveEvent(IntBox t) {
		handleRecordStatus(t);
	}

	protected void handleRecordStatus(IntBox data) {
		if (owner.listener != null) {
			if (data.value == 100) {
				owner.listener.onComplete();
			} 
			if (data.value == -1) {
				owner.listener.onError();
			}else {
				owner.listener.onProgress(data.value);
			}
			
		}
	}
}
