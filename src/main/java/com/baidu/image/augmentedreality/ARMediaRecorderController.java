/*
 * Ties a recording session to the camera preview and an audio recorder. The constructor registers
 * this object as the surface view's preview callback unless the session manager reports no image,
 * and onPreviewFrame passes frames to the session manager while recording. startRecord opens a
 * segment, starts the session encoder and an AudioRecorder on the segment's video path, then
 * readies the renderer; stopRecord undoes these and closes the segment's timing. finishEncoding
 * runs EncoderTask, and two presenters relay status and finished events to the listeners set here.
 */
package com.baidu.image.augmentedreality;

import android.hardware.Camera;
import android.util.Log;

import com.baidu.image.ar.ARCameraSurfaceView;

import com.baidu.image.birecorder.a.AudioRecorder;
import com.baidu.image.birecorder.config.RecorderConfig;
import com.baidu.image.birecorder.model.BoolHolder;
import com.baidu.image.birecorder.model.IntBox;
import com.baidu.image.birecorder.model.Orientation;
import com.baidu.image.birecorder.controller.RecordSessionManager;
import com.baidu.image.birecorder.model.RecordSession;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.Logger;

import java.util.List;

public class ARMediaRecorderController implements Camera.PreviewCallback {

	protected int cameraIndex = 0;
	private ARCameraSurfaceView surfaceView;
	private RecorderConfig frameProcessor;
	private boolean recording = false;
	RecordStateListener listener;
	RecordFinishedListener finishListener;
	/**
	 * Presenters that call listener and finishListener when their events arrive; release destroys
	 * them.
	 */
	private BasePresenter<IntBox> stateListener = new RecordStatusEventListener(this);
	private BasePresenter<BoolHolder> finishedListener = new RecordFinishedEventListener(this);
	private AudioRecorder encoder;

	public ARMediaRecorderController(ARCameraSurfaceView surfaceView) {

		this.surfaceView = surfaceView;
		if(!RecordSessionManager.getInstance().isNoImage()){
			this.surfaceView.setPreviewCallback(this);
		}

		frameProcessor = new RecorderConfig();
	}

	public void startRecord() {
		// A second call while recording does nothing.
		if (!recording) {
			recording = true;
			Log.d("recdbg", "startRecord");

			RecordSession.Segment segment = RecordSessionManager.getInstance().getRecording()
					.createSegment(cameraIndex, ARCameraController.getInstance().getState());

			RecordSessionManager.getInstance().getRecording().getEncoder().start();

			// A segment starting at 90 or 270 degrees is marked horizontal and any other angle
			// vertical; the same value sets the renderer's recording rotation.
			if (segment.startFrame == 90 || segment.startFrame == 270) {
				RecordSessionManager.getInstance().getRecording()
						.setOrientation(Orientation.HORIZON);
			} else {
				RecordSessionManager.getInstance().getRecording()
						.setOrientation(Orientation.VERTICAL);
			}
			
			Log.d("recdbg", "startRecord2");

			encoder = new AudioRecorder(segment.videoPath);
			encoder.setSampleRate(frameProcessor.getSampleRate());
			encoder.start();
			
			surfaceView.getRenderer().setRecorderRotation(segment.startFrame);
			Logger.debug("ARMediaRecorderController", "result.mOrientationDegree"+segment.startFrame);

			surfaceView.getRenderer().setReady(true);

		}
	}

	/**
	 * doOnStop runs whether or not a recording was in progress.
	 */
	public void stopRecord(final RecordStopCallback doOnStop) {
		if (recording) {

			recording = false;

			if (encoder != null) {
				encoder.stop();
			}

			if (RecordSessionManager.getInstance().getRecording() != null) {
				RecordSessionManager.getInstance().getRecording().getEncoder().stop();
			}

			surfaceView.getRenderer().setReady(false);

			RecordSession session = RecordSessionManager.getInstance().getRecording();
			if (session != null) {
				RecordSession.Segment result = session.getCurrentSegment();

				if (result != null) {

					// Only an active segment is closed. Duration is end minus start in
					// milliseconds: a start of 1,000 and an end of 4,500 gives 3,500.
					if (result.active) {
						result.active = false;

						result.endTime = System.currentTimeMillis();
						result.setDuration((int) (result.endTime - result.startTime));
						result.bitrate = 0;
						result.frameRate = result.getDuration();

					}
				}
			}
		}

		if (doOnStop!=null) {
			doOnStop.onStopped();
		}
	}
	
	public void finishEncoding() {
		final EncoderTask recordTask = new EncoderTask(this);
		recordTask.execute();
		if(listener != null)
			listener.onEncodingStarted();
	}

	public void resume() {

	}

	public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusRange,
			List<Camera.Area> exposeRange) {
		return ARCameraController.getInstance().manualFocus(callback, focusRange, exposeRange);
	}

	public boolean isRecording(){
		return this.recording;
	}

	public void setListener(RecordStateListener listener) {
		this.listener = listener;
	}
	
	public void setFinishListener(RecordFinishedListener listener) {
		this.finishListener = listener;
	}

	/**
	 * Nulling the presenters makes a repeat call skip them; the session encoder is released only
	 * if a recording exists.
	 */
	public void release() {

		if(stateListener != null) {
			stateListener.destroy();
			stateListener = null;
		}
		
		if(finishedListener != null) {
			finishedListener.destroy();
			finishedListener = null;
		}
		
		if(RecordSessionManager.getInstance().getRecording() != null) {
			RecordSessionManager.getInstance().getRecording().getEncoder().release();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if(isRecording()) {
			RecordSessionManager.getInstance().addImageFrame(data, System.currentTimeMillis());
		}
		
		// Each buffer goes back to the camera even when not recording; with buffered callbacks
		// only the buffers queued in startPreview exist, and frames are dropped once none is free.
		camera.addCallbackBuffer(data);
	}
	
	public interface RecordStateListener {
		public void onEncodingStarted();

		public void onProgress(int value);
		
		public void onComplete();
		
		public void onError();
	}
	
	public interface RecordFinishedListener{
		public void onRecordFinished();
	}
	
	public interface RecordStopCallback {
		public void onStopped();
	}
}
