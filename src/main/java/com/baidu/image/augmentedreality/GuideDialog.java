/*
 * Shows a guide video in an undimmed dialog. GuideLayout inflates the views and wires listeners:
 * showing the dialog starts the video, its end rewinds it and shows the play view, tapping play
 * restarts it, and dismissing pauses it. The start button only dismisses the dialog.
 */
package com.baidu.image.augmentedreality;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.baidu.image.R;

public class GuideDialog {
	public static void showGuideDialog(final Activity activity) {
		final Dialog dialog = new AlertDialog.Builder(activity).create();
		// Built before show so its OnShowListener is already registered when the dialog appears.
		final GuideLayout content = new GuideLayout(activity, dialog);
		dialog.show();
		
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		attributes.dimAmount = 0.0f;
		dialog.getWindow().setAttributes(attributes);
		
		dialog.setContentView(content);
	}
	
	static class GuideLayout extends RelativeLayout implements View.OnClickListener{
		
		View startButton;
		Dialog dialog;
		VideoView videoView;
		View playView;
		Activity activity;
		
		public GuideLayout(Activity context,Dialog dialog) {
			super(context);
			
			this.dialog = dialog;
			activity = context;
			LayoutInflater.from(context).inflate(R.layout.hero_guide_dialog, this);
			playView = findViewById(R.id.play);
			playView.setOnClickListener(new PlayClickListener(this));
			videoView = (VideoView) findViewById(R.id.guide_video);
			startButton = findViewById(R.id.start_record);
			startButton.setOnClickListener(this);
			
			/**
			 * videoView 播放
			 */
			dialog.setOnShowListener(new GuideShowListener(this));
			videoView.setOnCompletionListener(new GuideCompletionListener(this));
			/**
			 * 对话框消失时，暂停播放
			 */
			dialog.setOnDismissListener(new GuideDismissListener(this));
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
	

}
