/*
 * Shows the text of a scan result, taken from the "intent.schema.http.url" extra. When the
 * "intent.schema.http" flag is true, the link label is also shown. The flag defaults to false,
 * which hides the label.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;

/**
 *
 * 扫二维码页跳转页
 *
 */
public class TransitionActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transition_layout);

		boolean isHttpScheme = getIntent().getBooleanExtra(
				"intent.schema.http", false);

		String scanResultTxt = getIntent().getStringExtra(
				"intent.schema.http.url");

		TextView scanResultView = (TextView) findViewById(R.id.scan_result);

		TextView scanLinkView = (TextView) findViewById(R.id.scan_link_txt);
		if (isHttpScheme) {
			scanLinkView.setVisibility(View.VISIBLE);
		} else {
			scanLinkView.setVisibility(View.GONE);
		}
		// A missing URL extra gives null, which a TextView shows as empty text.
		scanResultView.setText(scanResultTxt);

	}

}
