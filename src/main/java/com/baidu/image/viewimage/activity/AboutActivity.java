package com.baidu.image.viewimage.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 关于页
 *
 */
public class AboutActivity extends ImageBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		
		findViewById(R.id.titlebar_back).setVisibility(View.GONE);
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText("关 于");
		
		View arrowBack = findViewById(R.id.titlebar_arrow);
		arrowBack.setVisibility(View.VISIBLE);
		arrowBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		findViewById(R.id.about_score).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 打开应用市场评分
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// overridePendingTransition follows finish() directly so the reverse slide is used on
			// exit, and the key is still passed to super afterwards.
			finish();	
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
