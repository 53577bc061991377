/*
 * Same flow as STUActivity: an upload fragment for the picture named by UPLOAD_IMAGE_KEY, then
 * STUActivity.showSimilar swaps in the similar-pictures list when recognition returns. It differs
 * only in keeping the raw recognition result in sourceUrl.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.baidu.image.R;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.fragment.UploadPicFragment;
import com.baidu.image.viewimage.fragment.RecognizeCallback;
import com.baidu.image.viewimage.widget.ChannelTitleBar;

public class ShiTuActivity extends ImageBaseActivity {
	int position = 0;
	private ChannelTitleBar titleBar;
	private Fragment fragment;
	String sourceUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stu_result);
		
		titleBar = (ChannelTitleBar) findViewById(R.id.titlebar);
		// The image path comes from the UPLOAD_IMAGE_KEY extra. The result is shown as STUActivity shows it.
		fragment = new UploadPicFragment(new RecognizeCallback() {
			@Override
			public void onRecognized(String result) {
				// Stored before the swap so the field holds the result the list was built from.
				sourceUrl = result;
				fragment = STUActivity.showSimilar(ShiTuActivity.this, sourceUrl);
			}
		}, getIntent().getStringExtra(ViewImageApplication.UPLOAD_IMAGE_KEY));
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transition = manager.beginTransaction();
		// This is the fragment in R.id.content that showSimilar later replaces.
		transition.replace(R.id.content, fragment);
		transition.commit();
		titleBar.hideArrow();
		titleBar.setFrom("读图");
		titleBar.setBackBg(R.drawable.detail_back_bg);
		findViewById(R.id.image_list_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
