/*
 * Fetches face change data and hands it to a FaceUMainPresenter that drives the given image and
 * text views; pause, resume and release are passed on to it. Each request call sends a new
 * FaceChangeOperation.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.FaceChangeOperation;
import com.baidu.image.operation.FaceChangeOperation.FaceChangeState;

public class SwitchPresenter extends EventSubscriber<FaceChangeState> {
	private FaceUMainPresenter toggle;

	public SwitchPresenter(Context context, ImageView imageView, TextView textView) {
		toggle = new FaceUMainPresenter(context, imageView, textView);
	}

	public void request() {
		FaceChangeOperation op = new FaceChangeOperation();
		op.bindRequester(this);
		op.execute();
	}

	@Override
	protected void onEvent(FaceChangeState state) {
		// Only a result with a positive count updates the names and calls stopOperation; an empty
		// result leaves the toggle as it was.
		if (state.count > 0) {
			toggle.setFaceNames(state.picMd5s);
			toggle.stopOperation();
		}
	}

	public void pause() {
		if (toggle != null)
			toggle.pause();
	}

	public void resume() {
		if (toggle != null)
			toggle.resume();
	}

	@Override
	public void release() {
		if (toggle != null) {
			toggle.release();
		}

		super.release();
	}
}
