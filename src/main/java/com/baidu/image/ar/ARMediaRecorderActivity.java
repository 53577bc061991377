/*
 * Drives a two-step AR video capture screen. A tap on the record button starts step one, and the
 * recorder's progress callback stops it at 4500 ms and shows a target overlay. A second tap
 * resumes recording, and at 6000 ms the capture is finished and handed to the encode callbacks and
 * then the preview screen. stage tracks which step the UI shows, while flowState keeps start and
 * stop requests from overlapping and is reset to idle by a task posted to the presenter after each
 * stop. Every way out, including onPause, goes through finishWithResult, which acts at most once.
 */
package com.baidu.image.ar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.ARPreviewActivity;
import com.baidu.image.augmentedreality.CameraConfig;
import com.baidu.image.birecorder.activity.RecorderBaseActivity;
import com.baidu.image.birecorder.codec.MediaType;
import com.baidu.image.birecorder.feature.FeatureFlags;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.model.MediaOutputObject;
import com.baidu.image.birecorder.storage.RecordStorage;
import com.baidu.image.birecorder.util.DeviceUtils;
import com.baidu.image.utils.AppStorage;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ARMediaRecorderActivity extends RecorderBaseActivity implements
RecordPresenter.RecordCallback {
	private static final String TAG = "ARMediaRecorderActivity" ;
    private static final String EXTRA_BACK_MEDIA_RESULT = "extra_back_media_result";

	int stage = 0 ; // 0刚进入，1正在录制第一阶段，2暂停相机（此时“录制”停止），3继续录制第二阶段
	private int focusWidth;
	AnimationSet pulseAnimation;
	private ARCameraSurfaceView cameraPreview;
	ARProgressView progressView;
	ImageView focusImage;
	ImageView backButton;
	private ImageView firstStepGuide ;
	private TextView firstStepText;
	private ImageView secondStepGuide;
	private TextView secondStepText;
	RecordPresenter presenter;
	ImageView recordButton;
	private View helpView;
	private TextView tipsText;
	private VideoRecorder videoRecorder;
	private Animation focusAnimation;
	private Animation shrinkAnimation;
	
	/**
	 * Only cleared in onPause, where it decides whether the camera preview still needs pausing.
	 */
	private volatile boolean previewPaused;
	/**
	 * Guard for finishWithResult, which can be reached from onPause, the encode callbacks, the
	 * back button and the exit dialog.
	 */
	private boolean finishing = false;

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
		    switch (motionEvent.getAction()) {
		    // Only the initial press starts a focus, so dragging a finger does not refocus on
		    // every move event.
		    case MotionEvent.ACTION_DOWN:
                focusOnTouch(motionEvent);
                break;
		    }
		    return true;
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole capture, which can run for several seconds without any
        // touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ar_media_recorder);
		int screenWidth = DeviceUtils.getScreenWidth(this);
        int screenHeight = DeviceUtils.getScreenHeight(this);

        // The camera configuration is shared across activities and built only once, from the
        // screen size.
        if (CameraConfig.instance == null) {
            /**
             * if get camera info error, finsh this activity.
             */
            try {
                CameraConfig.instance = CameraConfig.create(screenWidth, screenHeight, 20);
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(ARMediaRecorderActivity.this, getString(R.string.ar_open_caram_failed));
                // Returning here matters: initViews and initPresenter read CameraConfig.instance
                // and would fail on a null config.
                finish();
                return;
            }
        }
        initRecordStorage();
		initViews();
		initPresenter();
		showFirstStep();
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraPreview.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen mid-capture stops the presenter first, so no encoding keeps writing
		// after the activity is gone.
		if (presenter.isRecording()) {
			stopEncoding();
		}
		
		if(null != videoRecorder){
			videoRecorder.stop();
		}
		if (!previewPaused) {
			cameraPreview.onPause();
		}
		previewPaused = false;
		dismissProgress();

        // Pausing always ends this screen without a result, so a capture cannot continue after
        // returning from the background.
        finishWithResult(false);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// cameraPreview is null only when onCreate returned early on a camera error, in which case
		// the presenter and sink were never set up.
		if (null != this.cameraPreview) {
			cameraPreview.releaseHandler();
			presenter.release();
			PixelSink.getInstance().release();

		}
		
		if(null != recordButton){
			recordButton.clearAnimation();
		}
		
		if(shrinkAnimation != null)
			shrinkAnimation.setAnimationListener(null);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while recording (1) or stopping (2), so the flow can only be left from
		// an idle state.
		if(flowState == 1 || flowState == 2) {
			return;
		}
		handleExit();
	}

	private void initRecordStorage() {
		// Read here so that focus touches, which need focusWidth, work as soon as the views exist.
		focusWidth = getResources().getDimensionPixelOffset(R.dimen.recorder_focus_width);
		File file = new File(AppStorage.getRecordDir());
		// With an external card present and no record directory yet, the path is rewritten to the
		// external mount, e.g. /sdcard/x becomes /sdcard-ext/x.
		if (DeviceUtils.hasExtSdcard() && !file.exists())
		    RecordStorage.setRootDir(file.getPath().replace("/sdcard/", "/sdcard-ext/"));
		else
		    RecordStorage.setRootDir(file.getPath());
		
		RecordStorage.setEnabled(true);
		
	}

	private void initViews() {
		Resources res = getResources();
		View cameraLayout = this.findViewById(R.id.camera_layout);
		ViewGroup.LayoutParams camLayoutParams = cameraLayout.getLayoutParams();
		// The camera container takes the size chosen by CameraConfig so the preview keeps its
		// aspect ratio.
		camLayoutParams.width = CameraConfig.instance.width;
		camLayoutParams.height = CameraConfig.instance.height;

		/**
		 * 对焦图片初始化
		 */
		this.focusImage = (ImageView) this.findViewById(R.id.record_focusing);

		this.backButton = (ImageView) this.findViewById(R.id.title_back);
		this.backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                handleExit();
			}
		});
		/**
		 * 进度条初始化
		 */
		this.progressView = (ARProgressView) this.findViewById(R.id.record_progress);
		// Progress is counted in milliseconds; 6000 matches the point where onProgress finishes
		// the second step.
		this.progressView.setMax(6000);
		/**
		 * 步骤1文本
		 */
		this.firstStepText = (TextView) this.findViewById(R.id.step_first);
		/**
		 * 步骤2文本
		 */
		this.secondStepText = (TextView) this.findViewById(R.id.step_sceond);
		this.secondStepText.setTextColor(res.getColor(R.color.ar_step_normal));

        this.firstStepGuide = (ImageView) this.findViewById(R.id.step_first_guide);
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) this.firstStepGuide.getLayoutParams();
        // Centres the guide image horizontally, e.g. a 1080 px layout with a 200 px image gives a
        // left margin of 540 - 100 = 440.
        int margin = camLayoutParams.width / 2 - res.getDimensionPixelOffset(R.dimen.ar_power_image_marge) / 2;
        marginParams.leftMargin = margin;

		/**
		 * 引导步骤2视图
		 */

		this.secondStepGuide = (ImageView) this.findViewById(R.id.step_second_guide);

		this.helpView = this.findViewById(R.id.help);
		this.helpView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Help opens only before recording starts, so it cannot interrupt a capture in
				// progress.
				if (stage == 0) {
					Intent intent = new Intent(ARMediaRecorderActivity.this, ARHelpActivity.class);
					startActivity(intent);
				}
			}
		});
		// Posted so it runs after layout, when helpView.getHeight() returns the measured height
		// instead of 0.
		this.helpView.post(new Runnable() {
			@Override
			public void run() {
				AppStorage.Config config = AppStorage.getConfig(ARMediaRecorderActivity.this);
				if (config.isFirstTapShootCamera()) {
					int height = (int) getResources().getDimension(R.dimen.padding_4);
					/**
					 * 首次进入拍摄界面
					 */
					helpView.getLayoutParams().height = helpView.getHeight() + height;
					helpView.requestLayout();
					helpView.setPadding(0, 0, 0, height);
				}
			}
		});

		this.tipsText = (TextView) this.findViewById(R.id.ar_record_tips);

		this.recordButton = (ImageView) this.findViewById(R.id.ar_record);
		this.recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRecording();
			}
		});
		this.cameraPreview = (ARCameraSurfaceView) this.findViewById(R.id.record_preview);

		// The touch listener is only attached on devices that report touch focus support, so other
		// devices ignore taps on the preview.
		if (DeviceUtils.isTouchFocusSupported()) {
			this.cameraPreview.setOnTouchListener(touchListener);
		}
	}

	private void initPresenter() {
		// The sink is configured before the presenter is built so the output already has the
		// preview size when recording starts.
		PixelSink.builder().setMediaType(MediaType.FFMPEG).apply();
		PixelSink.getInstance().getOutput().setVideoSize(CameraConfig.instance.previewSize);

		this.presenter = new RecordPresenter(cameraPreview);
		this.presenter.setRecordCallback(this);
		presenter.setOnDrawListener(new OnDrawListener() {
            @Override
            public boolean shouldDraw() {
                return true;
            }
        });
	}

	private boolean focusOnTouch(MotionEvent event) {
		// The metering area is built 1.5 times wider than the focus area around the same touch
		// point.
		Rect focusRect = computeFocusRect(event.getRawX(), event.getRawY(), 1.0F);
		Rect meterRect = computeFocusRect(event.getRawX(), event.getRawY(), 1.5F);

		Logger.debug(TAG, "[checkCameraFocus]" + focusRect.toString());
		ArrayList<Camera.Area> focus = new ArrayList<Camera.Area>();
		focus.add(new Camera.Area(focusRect, 1));
		List<Camera.Area> metering = new ArrayList<Camera.Area>();
		metering.add(new Camera.Area(meterRect, 1));
		boolean isFocusing = presenter.focus(new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {

				// Schedules the focus ring to hide once autofocus reports back, whether or not it
				// succeeded.
				handler.sendEmptyMessageDelayed(2, 3500);
			}
		}, focus, metering);

		if (!isFocusing) {
			this.focusImage.setVisibility(View.GONE);
		}
		this.focusImage.setVisibility(View.GONE);
		float x = event.getX();
		float y = event.getY();

		float touchMajor = event.getTouchMajor();
		float touchMinor = event.getTouchMinor();

		// The on-screen ring is placed from view-relative coordinates and the touch size, unlike
		// the focus areas, which use raw screen coordinates.
		Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
		                          (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));

		FrameLayout.LayoutParams paramsFocus = (FrameLayout.LayoutParams) this.focusImage.getLayoutParams();
		int focusLeft = touchRect.left - focusWidth / 2;
		int focusTop = touchRect.top - focusWidth / 2;

		paramsFocus.leftMargin = focusLeft;
		paramsFocus.topMargin = focusTop;
		this.focusImage.setLayoutParams(paramsFocus);
		this.focusImage.setVisibility(View.VISIBLE);

		if (focusAnimation == null)
			focusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);
		this.focusImage.startAnimation(focusAnimation);
		// Dropping earlier hide messages restarts the 3.5 second timer, so a quick second tap does
		// not have its ring hidden by the first tap's timer.
		this.handler.removeMessages(2);
		this.handler.sendEmptyMessageDelayed(2, 3500);
		return true;
	}
	
	/**
	 * 计算对焦区域
	 */
	private Rect computeFocusRect(float x, float y, float coefficient) {
		// 扩大区域使区域更容易对焦
		int expandWidth = Float.valueOf(focusWidth * coefficient).intValue();
		// 和预览大小相关
		int centerX = (int) ((x / this.cameraPreview.getWidth()) * 2000 - 1000);
		int centerY = (int) ((y / this.cameraPreview.getHeight()) * 2000 - 1000);

		int left = FeatureFlags.clamp(centerX - (expandWidth / 2), -1000, 1000);
		// right and bottom are derived from the clamped left and top, so a rect at the left edge
		// keeps its full width (focusWidth 100, coefficient 1.5: left -1000, right -850), while
		// one at the right edge is cut short (left 925, right 1000).
		int right = FeatureFlags.clamp(left + expandWidth, -1000, 1000);
		int top = FeatureFlags.clamp(centerY - (expandWidth / 2), -1000, 1000);
		int bottom = FeatureFlags.clamp(top + expandWidth, -1000, 1000);

		return new Rect(left, top, right, bottom);
	}

    /**
     * Message 1 ends step one on the UI thread, and message 2 hides the focus ring.
     */
    Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:

				showTargetStep();
				break;
			case 2:
				focusImage.setVisibility(View.GONE);
				break;
			}
		}
	};
	/**
	 * 开始真正的录像
	 */
	final void startRecording() {
		// Only an idle flow can start, so repeated taps while recording or stopping are ignored.
		if (flowState != 0) {
			return;
		}
		flowState = 1;
		presenter.start();
		// Stage 0 starts the first step and stage 2 resumes for the second; in any other stage
		// only the presenter is started.
		if (stage == 0) {
			beginRecording();
		} else if (stage == 2) {
			resumeRecording();
		}
	}

	final void handleExit() {
		// With more than one recorded part the user must confirm losing them; otherwise the parts
		// are discarded and the screen closes at once.
		if (PixelSink.getInstance().getPartCount() > 1) {
			showExitDialog();
		} else {
			PixelSink.getInstance().discard();
			finishWithResult(false);
		}
	}

	private void beginRecording() {

		stage = 1;
		this.backButton.setVisibility(View.GONE);
		this.helpView.setVisibility(View.GONE);
		this.recordButton.setImageDrawable(getResources().getDrawable(R.drawable.ar_video_recording));
		this.firstStepGuide.setVisibility(View.GONE);
		this.tipsText.setVisibility(View.VISIBLE);
		this.firstStepText.setTextColor(getResources().getColor(R.color.ar_step_selected));
		this.secondStepText.setTextColor(getResources().getColor(R.color.ar_step_normal));

        // The recorder is created once and reused across both steps, so its elapsed time carries
        // from step one into step two.
        if (null == videoRecorder) {
            videoRecorder = new VideoRecorder();
            videoRecorder.setRecordingListener(recordingListener);
        }
		videoRecorder.start();
	}

	private void resumeRecording() {
		this.stage = 3;
		this.backButton.setVisibility(View.GONE);
        // Resuming the same recorder lets its progress keep counting up from where step one
        // paused, toward the 6000 ms limit.
        this.videoRecorder.resume();
		this.recordButton.setImageDrawable(getResources().getDrawable(R.drawable.ar_video_recording));
		this.secondStepGuide.setVisibility(View.GONE);
		this.tipsText.setVisibility(View.VISIBLE);
		this.firstStepText.setTextColor(getResources().getColor(R.color.ar_step_normal));

	}

	final void showTargetStep() {
        // Pausing the recorder and stopping the presenter moves flowState to 2 and, via the posted
        // task, back to 0, which lets the next tap resume.
        videoRecorder.pause();
        stopRecording(null);
		stage = 2;
		startPulseAnimation();
		OverlayParams op = new OverlayParams("ar/seikohken_target_%d.jpg", 75, -1, 20f);
		// In step two the target image fills the preview, whereas step one shows its image at the
		// right edge.
		op.setPlacement(OverlayParams.Placement.AspectFill);
		this.cameraPreview.getRenderer().setOverlay(op);
		this.tipsText.setVisibility(View.GONE);
		this.secondStepGuide.setVisibility(View.VISIBLE);
		this.firstStepText.setText(getText(R.string.ar_step_first));
		this.secondStepText.setText(getText(R.string.ar_step_second_description));
		this.secondStepText.setTextColor(getResources().getColor(R.color.ar_step_selected));
	}

	private void showFirstStep() {
		stage = 0;
		this.firstStepText.setText(getText(R.string.ar_step_first_description));
		this.secondStepText.setText(getText(R.string.ar_step_second));
		this.firstStepGuide.setVisibility(View.VISIBLE);
		this.secondStepGuide.setVisibility(View.GONE);
		this.tipsText.setVisibility(View.GONE);

		this.firstStepText.setTextColor(getResources().getColor(R.color.ar_step_selected));
		this.secondStepText.setTextColor(getResources().getColor(R.color.ar_step_normal));


		this.helpView.setVisibility(View.VISIBLE);

		startPulseAnimation();

		OverlayParams op = new OverlayParams("ar/seikohken_%d.jpg", 75, -1, 20f);
		op.setPlacement(OverlayParams.Placement.RightCenterVertical);
		this.cameraPreview.getRenderer().setOverlay(op);
		// Stops a recorder left over from an earlier pass so showing step one does not keep
		// counting time.
		if(null != videoRecorder){
			videoRecorder.stop();
		}
	}

	final void finishRecording() {
        tipsText.setVisibility(View.GONE);
        videoRecorder.stop();
        // Stops the timer first so onProgress cannot call finishRecording again, then stops the
        // presenter and shows a progress dialog until an encode callback arrives.
        presenter.post(new Callable() {
            @Override
            public Object call() throws Exception {
                return null;
            }
        });
        stopRecording(new RecordPresenter.StopCallback() {
            @Override
            public void onStop() {
            }
        });
        showProgress("",
                getString(R.string.record_camera_progress_message));
	}

	/**
	 * Resets the presenter and sink to an empty state and redraws the progress bar.
	 */
	final void releaseCamera() {
        presenter.reset();
		PixelSink.getInstance().reset();
		if (this.progressView != null) {
			this.progressView.invalidate();
		}
	}

	/**
	 * Set to 1 only by startRecording and to 2 only by stopRecording, and returned to 0 by the
	 * task stopRecording posts to the presenter.
	 */
	int flowState = 0; // 0 空闲, 1 正在录制, 2 正在停止

	private VideoRecorder.RecordingListener recordingListener = new VideoRecorder.RecordingListener() {

		@Override
		public void onStart(Callable<Void> callable) {
			Logger.debug(TAG, "startRecording to file");
		}

        @Override
        public void onPause(Callable<Void> callable) {
        }


		@Override
		public void onResume(Callable<Void> callable) {
		}

		@Override
		public void onProgress(final long time) {
			// Progress may arrive off the UI thread, so the view update is posted to it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateProgress((int) time);
				}
			});

			// 4500 ms ends step one and 6000 ms ends step two. The stage check keeps each
			// threshold from firing outside its own step, since the recorder keeps counting after
			// the pause.
			if (time >= 4500 && stage == 1) {
				handler.sendEmptyMessage(1);
			} else if (time >= 6000 && stage == 3) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishRecording();
					}
				});
			}
		}

        @Override
        public void onStop(Callable<Void> callable) {
        }
    };

	
	/**
	 * 停止拍摄
	 */
	private void stopEncoding() {
		this.stopRecording(new RecordPresenter.StopCallback() {

			@Override
			public void onStop() {
			}
		});
	}

	private void stopRecording(final RecordPresenter.StopCallback stopCallback) {
		// A stop is already pending, so the callback is only queued on the presenter, where it
		// runs after the pending stop, and no second stop is issued.
		if (flowState == 2) {
			if (stopCallback != null) {
                presenter.post(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        stopCallback.onStop();
                        return null;
                    }
                });

			}
			return;
		}
		flowState = 2;
        presenter.stop(stopCallback);
        // Idle again once the presenter has stopped, so the next step can start.
        presenter.post(new Callable() {
            @Override
            public Object call() throws Exception {
                flowState = 0;
                return null;
            }
        });
	}

    @Override
    public void onEncodeStart() {

    }

    @Override
    public void onEncodeProgress(int progress) {
        updateProgress(progress);
    }

    @Override
    public void onEncodeComplete() {
        Logger.info(TAG, "onEncodeComplete!!!");
        dismissProgress();
        // A finished encode is the only path that finishes with a result.
        finishWithResult(true);
    }

    @Override
    public void onEncodeError() {
        dismissProgress();
        UiUtils.showToast(ARMediaRecorderActivity.this, getString(R.string.ar_encode_error));
        finishWithResult(false);
    }

    private void finishWithResult(boolean isSuccessful) {
        if (finishing)
            return;
        finishing = true;
        
        if (isSuccessful) {
            Intent intent = new Intent();
            // The output describes the encoded file whose path is used for the preview screen.
            MediaOutputObject media = PixelSink.getInstance().getOutput().getMediaOutputObject();
            intent.putExtra(EXTRA_BACK_MEDIA_RESULT, media);

            String videoPath = media.getPath();
            try {
            	VideoInfo mediaObj = VideoNativeAdapter.getVideoInfo(videoPath);
            	// Topic id and tag list are optional launch extras and are passed on as null when
            	// absent.
            	String topicId = getIntent().hasExtra("extra_topic_id") ?
                        getIntent().getStringExtra("extra_topic_id") : null;
                ArrayList tags = getIntent().hasExtra("extra_pre_tag_list") ?
                        getIntent().getParcelableArrayListExtra("extra_pre_tag_list") : null;

                ARPreviewActivity.launch(this,mediaObj,topicId,tags);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
            presenter.release();
            finish();
        } else {
        	presenter.release();
            finish();
        }
    }

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.ar_exit);
		builder.setNegativeButton(R.string.record_camera_cancel_dialog_no, null);
		builder.setPositiveButton(R.string.record_camera_cancel_dialog_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				/**
				 * 停止录制
				 */
				PixelSink.getInstance().discard();

                finishWithResult(false);
			}
		});
		// Not cancelable, so the user must pick yes or no; no simply closes the dialog and keeps
		// the recorded parts.
		builder.setCancelable(false);
		builder.show();
	}

	public void startPulseAnimation() {
		// The animation set is built once and reused on every call.
		if (pulseAnimation == null)
		{
			pulseAnimation = new AnimationSet(false);
			pulseAnimation.setFillBefore(true);

			// Grows the button to 104% over 800 ms, then the shrink part, offset by 800 ms, scales
			// it to 96%, giving a 1600 ms pulse around the centre.
			ScaleAnimation zoomInAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, 0.5f, 0.5f);
			zoomInAnimation.setDuration(800);
			zoomInAnimation.setFillBefore(true);

			shrinkAnimation = new ScaleAnimation(1.0f, 0.96f, 1.0f, 0.96f, 0.5f, 0.5f);
			shrinkAnimation.setDuration(800);
			shrinkAnimation.setStartOffset(800);
			pulseAnimation.addAnimation(zoomInAnimation);
			pulseAnimation.addAnimation(shrinkAnimation);
			
			shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					// In step two a repeat of the shrink part swaps the record icon to the play
					// icon, showing that recording can be resumed.
					if(stage == 2 && null != recordButton){
						recordButton.setImageDrawable(getResources().getDrawable(R.drawable.ar_play));
					}
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});

		}
		
		this.recordButton.setVisibility(View.VISIBLE);
		this.recordButton.startAnimation(pulseAnimation);
		
	}
}
