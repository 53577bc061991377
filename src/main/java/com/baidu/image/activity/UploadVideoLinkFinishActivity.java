/*
 * Final step of adding a video by link, where the user writes a description and then submits or
 * cancels. The URL from the previous step arrives in the "extra_urlstring" extra and is kept in
 * urlString. The two button listeners and the UploadVideoLinkTask are each given this activity.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.framework.operation.NormalOperation;

public class UploadVideoLinkFinishActivity extends AppBaseActivity {
	/**
	 * Null until onCreate reads the extra, and still null if the extra is absent.
	 */
	String urlString;

	@InjectView(R.id.upload_des_editor)
	EditText mEditText;
	@InjectView(R.id.title_cancel)
	TextView mBtnCancel;
	@InjectView(R.id.title_done)
	TextView mBtnDone;

	/**
	 * A field initializer runs at construction, so the task exists before any view or extra is
	 * loaded.
	 */
	NormalOperation listener = new UploadVideoLinkTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_video_input_des);
		initViews();

		// Read after the listeners are attached, but still before any click arrives, since
		// onCreate finishes first.
		urlString = getIntent().getStringExtra("extra_urlstring");
	}

	private void initViews() {
		ButterKnife.inject(this);
		mBtnCancel.setOnClickListener(new UploadVideoLinkFinishBackListener(this));
		mBtnDone.setOnClickListener(new UploadVideoLinkFinishSubmitListener(this));
	}

}
