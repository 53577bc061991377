/*
 * Upload status card with a thumbnail, progress bar, status text and delete button, driven by
 * ProgressEvent objects delivered to its UploadEventReceiver. Each event is moved to the main
 * thread and fed into the progress bar. It then switches the card between uploading, done and
 * failed states, which are also written as tags 0, 1 and 2 on the status text. The done and failed
 * states hide the card 3000 ms later unless another event arrives first. An optional
 * ProgressStateListener is told about the start and about every progress change.
 */
package com.baidu.image.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.event.ProgressEvent;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.utils.BitmapUtils;

public class VideoUploadProgressView extends LinearLayout {
	
	//进度事件接收器
	private UploadEventReceiver eventReceiver = new UploadEventReceiver();
	
	//上传中、上传成功、上传失败控制状态
	private boolean uploading = false;
	private View contentView ;
	//视频缩略图
	private ImageView thumbnail ;
	//进度条
	private UploadVideoProgressBar progressBar ;
	//状态文字显示
	TextView statusText ;
	//删除按钮
	private ImageView deleteButton;
	
    private ImageView maskView,videoIcon;
	//自定义进度状态描述
	private String progressTips;
	
	//延迟隐藏进度视图
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			VideoUploadProgressView.this.setVisibility(View.GONE);
		}
	} ;
	private ProgressStateListener progressListener;
	
	private void showUploading(int isVideoType,String thumbUrl) {
		// The uploading flag makes this run once per upload: later events skip the thumbnail
		// decode and view setup until showDone or showFail clears the flag.
		if(!uploading) {
			uploading = true ;
            final int size = getContext().getResources().getDimensionPixelSize(R.dimen.activity_video_height);
            thumbnail.setImageBitmap(BitmapUtils.createThumbnail(thumbUrl, size, size));
			setVisibility(View.VISIBLE);
			// The custom tip set by setProssDoingTips is used only when the event state is
			// non-zero; otherwise the default loading string is shown.
			if(progressTips != null && isVideoType!=0) {
				statusText.setText(progressTips);
			}else{
                statusText.setText(getContext().getResources().getString(R.string.video_upload_view_loading));
            }
            statusText.setTag(0);
			deleteButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
            // State 1 also shows the mask and video icon over the thumbnail; any other state hides
            // them.
            if(isVideoType==1){
                maskView.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
            }else{
                maskView.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
            }
		}
	}
	private void showDone() {
		uploading = false ;
		// The delay leaves the result visible for three seconds; handleProgressEvent removes this
		// callback, so a new event keeps the card shown.
		this.postDelayed(hideRunnable, 3000);
		progressBar.setVisibility(View.INVISIBLE);
        statusText.setText(getContext().getResources().getString(R.string.video_upload_view_done));
        statusText.setTag(1);
		deleteButton.setVisibility(View.VISIBLE);
	}
	
	private void showFail() {
		uploading = false ;
		this.postDelayed(hideRunnable, 3000);
		progressBar.setVisibility(View.INVISIBLE);
        statusText.setText(getContext().getResources().getString(R.string.video_upload_view_fail));
        statusText.setTag(2);
		deleteButton.setVisibility(View.VISIBLE);
	}
	
	public void setProssDoingTips(@StringRes int tips){
		progressTips = getContext().getResources().getString(tips);
	}
	
	public VideoUploadProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public VideoUploadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoUploadProgressView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(final Context context) {
		contentView = inflate(context, R.layout.view_video_upload, this);
		thumbnail = (ImageView) contentView.findViewById(R.id.upload_video);
		progressBar = (UploadVideoProgressBar) contentView.findViewById(R.id.progress_bar); 
		statusText = (TextView) contentView.findViewById(R.id.upload_video_status);
		deleteButton = (ImageView) contentView.findViewById(R.id.list_delete);
		maskView = (ImageView) contentView.findViewById(R.id.progress_view_mask);
		videoIcon = (ImageView) contentView.findViewById(R.id.progress_view_videoicon);
		statusText.setTag(0);
		
		deleteButton.setOnClickListener(new VideoUploadCloseClickListener(this));
	}
	
	public void setOnProgressStateChangeListener(ProgressStateListener progressListener){
	    this.progressListener = progressListener;
	}
	//upload event receiver
	private class UploadEventReceiver extends EventReceiver {

		@Override
		protected void onReceiveEvent(final Object event) {
			final ProgressEvent progressEvent = (ProgressEvent) event;
			// 回调不在主线程
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					handleProgressEvent(progressEvent);
				}
			});
		}
		
		protected void handleProgressEvent(final ProgressEvent event) {
			VideoUploadProgressView.this.removeCallbacks(hideRunnable);
			progressBar.setMax(event.max);
			progressBar.setProgress(event.progress, true);
			showUploading(event.state,event.coverPath);
			// Progress 1 is treated as the start signal, so onProgressStart fires only when an
			// event carries exactly 1.
			if(event.progress == 1){
			    if(progressListener!=null){
			        progressListener.onProgressStart();
			    }
			}
			// Completion is checked against max before the -1 failure value. With max 100,
			// progress 100 shows done, -1 shows fail, and any other value stays in the uploading
			// state.
			if (event.progress == event.max) {
				showDone();
			}else if(event.progress == -1){
				showFail();
			}
			if(progressListener!=null){
			    progressListener.onProgressChanged(event.max, event.progress);
			}
		}
	}
	public interface ProgressStateListener{
	    void onProgressStart();
        void onProgressChanged(int max,int progress);
	}
}
