/*
 * First step of adding a video by link, where the user enters a URL and can then preview it,
 * cancel, or move on. initViews binds the views, wires the three buttons, and prefills the editor
 * from the clipboard when its text starts with "http". The page closes itself when a started
 * screen returns with request code 1 and result code 1.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.utils.ClipboardUtils;
import com.baidu.image.utils.CollectionUtils;

public class UploadVideoLinkActivity extends AppBaseActivity {

	@InjectView(R.id.upload_link_editor)
    EditText mEditText;
	@InjectView(R.id.btn_preview)
	TextView mBtnPreview;
	@InjectView(R.id.title_cancel)
	TextView mBtnCancel;
	@InjectView(R.id.title_done)
	TextView mBtnDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_video_input_link);
		initViews();
	}

	private void initViews() {
		// Injection must come before the listener setup below, which reads the injected fields.
		ButterKnife.inject(this);

		mBtnPreview.setOnClickListener(new UploadVideoLinkPreviewClickListener(this));
		mBtnCancel.setOnClickListener(new UploadVideoLinkBackClickListener(this));
		mBtnDone.setOnClickListener(new UploadVideoLinkNextClickListener(this));

		String url = ClipboardUtils.getClipboardText(this);
		if (!CollectionUtils.isEmpty(url) && url.startsWith("http")) {
			mEditText.setText(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the 1/1 pair closes this page; other results are ignored.
		if (requestCode == 1 && resultCode == 1) {
			finish();
		}
	}



}
