package com.baidu.image.nav;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.b.NoticeTypes;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.performance.SpeedCache;
import com.baidu.image.presenter.ConfigPresenter;
import com.baidu.image.protocol.PushMessageModel;
import com.baidu.image.protocol.SplashConfigs;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.util.List;

public class SplashController implements View.OnClickListener {

	public interface SplashListener {
		void onSplashShown();

		void onSplashSkipped();
	}

	/**
	 * configs may be set while image is null when the cached image file is absent; fallbackImage
	 * then holds the bundled background instead.
	 */
	public static class SplashContent {
		public SplashConfigs configs;
		public Bitmap image;
		public Bitmap fallbackImage;

		/**
		 * Recycling frees the bitmaps' pixel memory; nulling the fields makes a second call a
		 * no-op and stops a recycled bitmap being handed out through this holder.
		 */
		public void recycleBitmaps() {
			if (image != null) {
				image.recycle();
				image = null;
			}
			if (fallbackImage != null) {
				fallbackImage.recycle();
				fallbackImage = null;
			}
		}
	}

	private static final int MSG_TICK = 1;
	private static final int MSG_HIDE = 2;

	/**
	 * Set true in the constructor and false only in hideSplash.
	 */
	private boolean splashVisible = false;
	private Activity activity;
	private View splashView;
	private ImageView backgroundView;
	private ImageView logoView;
	private TextView copyrightView;
	private Button skipButton;
	private Bitmap splashBitmap;
	private Handler handler = new SplashHandler(this);
	SplashListener listener;
	boolean autoDismiss = true;

	public SplashController(Activity activity) {
		this.activity = activity;
		splashView = activity.findViewById(R.id.splash_view);
		splashVisible = true;
		logoView = (ImageView) splashView.findViewById(R.id.iv_bottom_logo);
		backgroundView = (ImageView) splashView.findViewById(R.id.bg_iv);
		// The background has no click action until bindJumpClick attaches a SplashClickListener
		// for a config with a recognised jump target.
		backgroundView.setOnClickListener(null);
		copyrightView = (TextView) splashView.findViewById(R.id.tv_bg_copyright);
		skipButton = (Button) splashView.findViewById(R.id.splash_skip_bitton);
		skipButton.setOnClickListener(this);
		// Uses content prepared earlier and kept in SpeedCache, so no image decoding happens
		// during construction.
		showSplashContent(SpeedCache.getConfig());
		// After 2000 ms the hide message fires unless skipSplash has already replaced it.
		handler.sendEmptyMessageDelayed(MSG_HIDE, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.splash_skip_bitton:
				skipSplash();
				ImageStatisticsManager.getInstance().reportPageEventSimple("startup", "skip");
				break;
			default:
				break;
		}
	}

	public void startCountdown() {
		handler.sendEmptyMessage(MSG_TICK);
	}

	public void skipSplash() {
		// Removing the delayed hide first leaves only one hide message queued, so the hide is not
		// handled a second time when the 2-second timer would have fired.
		handler.removeMessages(MSG_HIDE);
		handler.sendEmptyMessage(MSG_HIDE);
	}

	public void setSkipButtonVisible(boolean visible) {
		if (visible) {
			skipButton.setVisibility(View.VISIBLE);
		} else {
			skipButton.setVisibility(View.GONE);
		}
	}

	public boolean isSplashVisible() {
		return splashVisible;
	}

	public void hideSplash() {
		splashView.setVisibility(View.GONE);
		if (splashBitmap != null) {
			splashBitmap.recycle();
			splashBitmap = null;
		}
		splashVisible = false;
	}

	/**
	 * With auto-dismiss off, the timed hide and skipSplash only tell the listener, which then closes
	 * the splash with hideSplash.
	 */
	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public void setListener(SplashListener listener) {
		this.listener = listener;
	}

	private void showSplashContent(SplashContent content) {
		PerfTracer.begin();
		SplashConfigs configs = content.configs;
		if (configs == null || content.image == null) {
			backgroundView.setImageBitmap(content.fallbackImage);
			PerfTracer.end();
		} else {
			copyrightView.setText(configs.getText());
			// An empty color, or one Color.parseColor does not accept (it takes forms such as
			// "#FFFFFF"), keeps the layout's color.
			if (!TextUtils.isEmpty(configs.getTextColor())) {
				try {
					int i = Color.parseColor(configs.getTextColor());
					copyrightView.setTextColor(i);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			backgroundView.setImageBitmap(content.image);
			bindJumpClick(configs);
			PerfTracer.end();
		}
	}

	private static File getSplashImageFile(SplashConfigs configs) {
		// The image is cached under the MD5 of its URL plus ".jpgbdi" in the image cache
		// directory, so each URL always maps to the same file.
		String hash = HashUtil.md5(configs.getUrl()) + ".jpgbdi";
		return new File(FileOperationUtils.getImageCachePath(), hash);
	}

	// Picks the first non-default config whose time window is active, else the last active default one
	private static SplashConfigs loadActiveConfig() {
		SplashConfigs result = null;
		List<SplashConfigs> configs = BaiduImageApplication.getInstance().getDbManager()
				.getSplashConfigDb().getSplashConfigs();
		// Begin and end are stored as strings of seconds since the epoch, and both bounds are
		// exclusive: with begin 100 and end 200 the config is active for now 101 through 199.
		// Non-numeric text makes Long.valueOf throw, which loadSplashContent catches before
		// falling back.
		long now = System.currentTimeMillis() / 1000L;
		for (SplashConfigs item : configs) {
			long begin = Long.valueOf(item.getBeginTime());
			long end = Long.valueOf(item.getEndTime());
			if (now > begin && now < end) {
				if (item.getIsDefault() == 0) {
					result = item;
					break;
				} else {
					result = item;
				}
			}
		}
		return result;
	}

	private void bindJumpClick(SplashConfigs configs) {
		PushMessageModel jumpModel = configs.getJump();
		// A notice type of -1 is treated as unrecognised, so the background gets no click action.
		if (jumpModel == null || NoticeTypes.getNoticeType(jumpModel) == -1) {
			return;
		} else {
			SplashClickListener clickListener = new SplashClickListener(this, jumpModel);
			backgroundView.setOnClickListener(clickListener);
			return;
		}
	}

	void launchSplashIntent(PushMessageModel jumpModel) {
		// The activity's own intent is reused when present, so its other extras survive; only the
		// action is replaced and the jump model added.
		Intent intent = activity.getIntent();
		if (intent == null) {
			intent = new Intent("intent.action.splash.click");
		} else {
			intent.setAction("intent.action.splash.click");
		}
		intent.putExtra("intent.extra.splash", jumpModel);
		// setIntent makes later getIntent calls on the activity return the splash-click intent.
		activity.setIntent(intent);
	}

	public static void preloadPresenter() {
		new ConfigPresenter().load();
	}

	/**
	 * Decodes from disk, so it is costly; it returns early only when the cached image file exists.
	 * Any exception during lookup or decoding is printed and leads to the bundled background.
	 */
	public static SplashContent loadSplashContent() {
		SplashContent content = new SplashContent();
		try {
			SplashConfigs configs = loadActiveConfig();
			if (configs != null) {
				content.configs = configs;
				File file = getSplashImageFile(configs);
				if (file.exists()) {
					PerfTracer.mark("decode splash image start");
					content.image = BitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
					PerfTracer.mark("decode splash image end");
					return content;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		content.fallbackImage = BitmapFactoryInstrumentation.decodeResource(
				ResourceUtils.getResources(), R.drawable.splash_background);
		return content;
	}
}
