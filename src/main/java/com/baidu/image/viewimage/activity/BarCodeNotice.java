/*
 * Shows the scanner's help screen, with its title, hint and sample picture chosen by the "type"
 * int extra. Type 2 gets the QR help, and every other value, including the missing-extra default
 * of -1, gets the product barcode help. The "use now" button only finishes this screen.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;

public class BarCodeNotice extends ImageBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.bar_code_notice);

		TextView title = (TextView) findViewById(R.id.title);
		TextView notice = (TextView) findViewById(R.id.notice_text);
		ImageView image = (ImageView) findViewById(R.id.image);

		int type = getIntent().getIntExtra("type", -1);
		if (type == 2) {
			title.setText("欢迎使用二维码扫描");
			notice.setText("将取景框对准二维码，即可自动扫描识别。");
			image.setImageResource(R.drawable.barcode_help_example);
		} else {
			title.setText("欢迎使用商品条码扫描");
			notice.setText("将取景框对准商品条码，即可自动扫描识别。");
			image.setImageResource(R.drawable.barcode_help_example2);
		}

		findViewById(R.id.use_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
