/*
 * Scans a product barcode or a QR code from the camera preview. When the surface is created the
 * camera opens and the preview starts; frames are requested one at a time through a one-shot
 * callback, which is re-armed when a frame fails to decode and again after each autofocus. The
 * decoder's type chooses the result path: a product code opens a web page, and QR text is sent by
 * its prefix to a dial panel, the SMS composer, a link panel or a copy panel. While the result
 * panel is shown the scan frame is hidden, and back restores it. Destroying the surface stops and
 * releases the camera.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Patterns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.Barcode;
import com.baidu.android.BarcodeResult;
import com.baidu.image.R;
import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class BCamera extends ImageBaseActivity {

	BarcodeDecoder decoder;
	Camera camera;
	boolean previewing;

	SurfaceHolder surfaceHolder;

	/**
	 * Static, so the views outlive this instance. onDestroy clears them only when they belong to
	 * this instance, so a newer scanner's views are left alone.
	 */
	public static ImageView scanFrame, scanLine;
	Animation scanAnimation;

	LinearLayout resultPanel;
	TextView resultContent;
	RelativeLayout resultBackground;

	private Barcode assitHolder = new Barcode();
	/**
	 * Frames and autofocus results are processed only while this is false.
	 */
	private boolean mResultGot = false;
	private int lastResultType = 0;
	private int lastResultIndex = 0;

	private SurfaceView previewView;

	/**
	 * Screen size in pixels, set in onCreate, which startPreview compares against the supported
	 * preview sizes.
	 */
	private int width = 0;
	private int height = 0;

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The camera is opened only when none is held, so a second surfaceCreated does not
			// open it twice.
			if (camera == null) {
				camera = Camera.open();
				try {
					camera.setPreviewDisplay(holder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				startPreview();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Stops and releases the camera and clears the field so the next surfaceCreated opens
			// it again. previewing is reset even when no camera was held.
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			previewing = false;
			surfaceHolder = null;
		}

	};

	/**
	 * 解析一帧预览数据，识别成功后按条码类型处理结果
	 */
	private void handlePreviewFrame(byte[] data, Camera previewCamera) {
		Camera.Size previewSize = previewCamera.getParameters().getPreviewSize();
		String hint = "h " + previewSize.height + " w " + previewSize.width + " size " + data.length;
		BarcodeResult result = decoder.decode(data, previewSize);
		// A failed decode asks for the next frame; without this, scanning would stop after the
		// first miss. A successful decode asks for no further frame here.
		if (result == null) {
			previewCamera.setOneShotPreviewCallback(previewCallback);
		}
		if (result != null) {
			if (decoder.type == 65) {
				// 商品条码
				try {
					Intent intent = new Intent(context, WebAppActivity.class);
					// The code bytes are decoded with result.encoding; when that encoding is
					// unsupported, the exception is printed and nothing opens.
					intent.putExtra("url",
							"http://shopping.example/bcb?barcode=" + new String(result.code, result.encoding)
							+ "&ua=UA_PLACEHOLDER&uid=UID_PLACEHOLDER&ut=UT_PLACEHOLDER&from=FROM_PLACEHOLDER&service=&os");
					new String(result.code, result.encoding);
					intent.putExtra("title", "商品信息");
					intent.putExtra("back", 1);
					startActivity(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (decoder.type == 2) {
				// 二维码
				try {
					final String text = new String(result.code, result.encoding);
					// The prefix test ignores case and surrounding spaces. For "TEL:123", the
					// panel shows "123" and dialling uses "TEL:123" as the URI.
					if (text.toLowerCase().trim().startsWith("tel:")) {
						scanLine.setVisibility(View.GONE);
						scanFrame.setVisibility(View.GONE);
						resultPanel.setVisibility(View.VISIBLE);
						resultBackground.setVisibility(View.VISIBLE);
						((TextView) resultPanel.findViewById(R.id.confirm)).setText("拨打");
						resultContent.setText(text.trim().substring(4));
						((TextView) resultPanel.findViewById(R.id.result_title)).setText("电话号码");
						resultPanel.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(text.trim())));
							}
						});
						resultPanel.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onBackPressed();
							}
						});
					} else if (text.toLowerCase().trim().startsWith("smsto:")) {
						// The text is split on its first two colons, so parts[1] is the number and
						// parts[2] the body. For example, "smsto:123:hi" gives number 123 and body
						// "hi".
						String[] parts = text.trim().split("\\:", 3);
						Intent intent = new Intent("android.intent.action.SENDTO",
								Uri.parse("smsto:" + (parts.length > 1 ? parts[1] : "")));
						if (parts.length > 2) {
							intent.putExtra("sms_body", parts[2]);
						}
						// No result panel is used for SMS; the composer starts straight away.
						startActivity(intent);
					} else {
						scanLine.setVisibility(View.GONE);
						scanFrame.setVisibility(View.GONE);
						resultPanel.setVisibility(View.VISIBLE);
						resultBackground.setVisibility(View.VISIBLE);
						resultContent.setText(text.trim());
						// A link opens in WebAppActivity when confirm is tapped; any other text is
						// copied to the clipboard instead.
						if (Patterns.WEB_URL.matcher(text.trim()).matches()) {
							resultPanel.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(BCamera.this, WebAppActivity.class);
									intent.putExtra("url", text.trim());
									startActivity(intent);
								}
							});
						} else {
							((TextView) resultPanel.findViewById(R.id.confirm)).setText("复制");
							((TextView) resultPanel.findViewById(R.id.result_title)).setText("文本");
							resultPanel.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
									clipboard.setText(text.trim());
								}
							});
						}
						resultPanel.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onBackPressed();
							}
						});
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Configures and starts the preview: portrait rotation of 90 degrees, auto focus and YV12 when
	 * supported, and a preview size whose height is within ±10% of the screen width and whose
	 * width is within ±10% of the screen height, with the last match winning. On a 1080x1920
	 * screen, 1920x1080 matches, because 1080 lies in 972 to 1188 and 1920 lies in 1728 to 2112.
	 */
	protected final void startPreview() {
		if (camera != null) {
			// A running preview is stopped first, because the parameters are changed below.
			if (previewing) {
				camera.stopPreview();
			}

			Camera.Parameters param = camera.getParameters();
			camera.setDisplayOrientation(90);
			List<String> focusModes = param.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				param.setFocusMode("auto");
			}

			List<int[]> list = param.getSupportedPreviewFpsRange();
			for (int i = 0; i < list.size(); i++) {
				int[] range = list.get(i);
				String hin = "min " + range[0] + " max " + range[1];
			}

			List<Integer> formatList = param.getSupportedPreviewFormats();
			for (int i = 0; i < formatList.size(); i++) {
				Integer format = formatList.get(i);
				if (format == ImageFormat.YV12) {
					param.setPreviewFormat(ImageFormat.YV12);
				}
			}

			List<Camera.Size> sizes = param.getSupportedPreviewSizes();
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size size = sizes.get(i);
				String hin = "w " + size.width + " h " + size.height;

				if (size.height >= width * 0.9 && size.height <= width * 1.1
						&& size.width >= height * 0.9
						&& size.width <= height * 1.1) {
					param.setPreviewSize(size.width, size.height);
				}
			}

			sizes = param.getSupportedPictureSizes();
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size size = sizes.get(i);
				String hin = "w " + size.width + " h " + size.height;
			}

			camera.setParameters(param);
			camera.startPreview();
			// The first frame request and the autofocus are started together; each autofocus
			// completion requests one more frame.
			camera.setOneShotPreviewCallback(previewCallback);
			camera.autoFocus(autoFocusCallback);
			previewing = true;
		}
	}

	/**
	 * Requests one frame after each focus attempt, whether or not focus succeeded.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (camera != null && previewing && !mResultGot) {
				camera.setOneShotPreviewCallback(previewCallback);
			}
		}
	};

	/**
	 * Any message hides the result panel and brings back the scan views; messages still pending
	 * are dropped in onStop.
	 */
	Handler hideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resultPanel.setVisibility(View.GONE);
			resultBackground.setVisibility(View.GONE);
			scanFrame.setVisibility(View.VISIBLE);
			scanLine.setVisibility(View.VISIBLE);
		}
	};

	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(final byte[] data, Camera camera) {
			if (camera != null && previewing && !mResultGot) {
				handlePreviewFrame(data, camera);
			}
		}
	};

	@Override
	public void onBackPressed() {
		// While the result panel is visible, back only closes the panel and returns to scanning.
		if (!(resultPanel != null && resultPanel.getVisibility() == View.VISIBLE)) {
			super.onBackPressed();
		} else {
			resultPanel.setVisibility(View.GONE);
			resultBackground.setVisibility(View.GONE);
			scanLine.setVisibility(View.VISIBLE);
			scanFrame.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature is requested before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.bcamera);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

		View backView = findViewById(R.id.titlebar_back);
		View arrowBack = findViewById(R.id.titlebar_arrow);

		previewView = (SurfaceView) findViewById(R.id.preview);
		scanFrame = (ImageView) findViewById(R.id.ImageView01);
		scanLine = (ImageView) findViewById(R.id.scan_line);
		resultPanel = (LinearLayout) findViewById(R.id.result);
		resultBackground = (RelativeLayout) findViewById(R.id.result_bg);
		resultContent = (TextView) findViewById(R.id.result_content);
		surfaceHolder = previewView.getHolder();

		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(surfaceCallback);

		String typeStr = getIntent().getStringExtra("type");
		// "type" arrives as a String and is parsed here, so a missing or non-numeric extra makes
		// valueOf throw and creation fails.
		final int type = Integer.valueOf(typeStr);
		decoder = new BarcodeDecoder(this, type);

		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		arrowBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		backView.setVisibility(View.GONE);
		arrowBack.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.title_text);
		TextView notice = (TextView) findViewById(R.id.notice);
		// Type 2 gets the QR wording; every other type gets the product barcode wording.
		if (type == 2) {
			title.setText("二维码扫描");
			notice.setText("对准二维码，即可自动扫描");
		} else {
			title.setText("商品条码扫描");
			notice.setText("对准商品条码，即可自动扫描");
		}

		findViewById(R.id.bar_code_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BCamera.this, BarCodeNotice.class);
				// Passed as an int, which BarCodeNotice reads with getIntExtra.
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scanFrame != null && scanFrame.getContext() == this) {
			scanFrame = null;
			scanLine = null;
		}
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (hideHandler != null) {
			hideHandler.removeCallbacksAndMessages(null);
		}

		if (scanAnimation != null) {
			scanAnimation.cancel();
		}
	}
}
