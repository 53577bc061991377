/*
 * Loads the image named by the "url" extra through ImageLoader and shows it in a CropImageView,
 * scaled down to fit the screen. The loaded bitmap goes to onBitmapLoaded, which computes a scale
 * matrix on a worker thread and passes the bitmap to bitmapHandler. The handler sets the bitmap on
 * the crop view with that matrix and hides the loading indicator. The matrix and cropView fields
 * are written by the worker and read by the handler.
 */
package com.baidu.image.viewimage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.baidu.image.R;
import com.baidu.image.viewimage.widget.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WallPaperActivity extends ImageNetBaseActivity{
	CropImageView cropView;
	int screenWidth;
	int screenHeight;
	Matrix matrix;
	
	/**
	 * Power-of-two sampling decodes large images at reduced size; both loading and failure show
	 * default_image.
	 */
	protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	  .showImageOnLoading(R.drawable.default_image).cacheInMemory(true)
	  .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	  .showImageOnFail(R.drawable.default_image).build();
	
	Handler bitmapHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {			
			// Only what 1 does anything. The -1 sent for a null bitmap falls to default, so the
			// loading indicator stays up.
			switch (msg.what) {
			case 1:
				if(cropView != null){
					cropView.setImageBitmap((Bitmap)msg.obj, matrix, -1f, -1f);
					findViewById(R.id.wallpaper_loading).setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 图片加载失败时通知handler，成功时在子线程中按屏幕尺寸计算缩放
	 */
	private void onBitmapLoaded(final Bitmap bitmap) {
		if (bitmap == null) {
			bitmapHandler.sendEmptyMessage(-1);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					double heightRatio = 1.0;
					double widthRatio = 1.0;
					int tempWidth=bitmap.getWidth();
					int tempHeight=bitmap.getHeight();
					
					cropView = (CropImageView)findViewById(R.id.wallpaper_crop);
					matrix = new Matrix();
					
					// Scaling applies only when the bitmap is larger than the screen in either
					// direction; a smaller bitmap keeps the identity matrix. Width is fitted
					// first, then whatever height results. Example on a 1080×1920 screen:
					// 2160×3000 gives widthRatio 0.5 and 1080×1500, which fits, so the scale is
					// 0.5. A 1000×4000 bitmap skips the width step and gets heightRatio 0.48.
					if(tempWidth>screenWidth||tempHeight>screenHeight){
						if(tempWidth>=screenWidth){
							widthRatio = (double)screenWidth/(double)tempWidth;
							tempHeight = (int)(tempHeight*widthRatio);//压缩后图片的高
							tempWidth = (int)(tempWidth*widthRatio);//压缩后图片的宽
						}
						if(tempHeight>screenHeight){
							heightRatio = (double)screenHeight/(double)tempHeight;
							tempWidth = (int)(tempWidth*heightRatio);//压缩后图片的宽
							tempHeight = (int)(tempHeight*heightRatio);//压缩后图片的高
						}
						// The ratios multiply because the second was computed on sizes the first
						// had already shrunk. One factor on both axes keeps the aspect ratio.
						matrix.postScale((float)(widthRatio*heightRatio), (float)(widthRatio*heightRatio));
						
					}
					// Bitmap and matrix are handed to bitmapHandler, so the view work happens on its
					// thread.
					Message msg=new Message();
					msg.what=1;
					msg.obj=bitmap;
					bitmapHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_activity);
		
		WindowManager wm=(WindowManager)activityContext.getSystemService(Context.WINDOW_SERVICE);
		// Display size in pixels, used as the fit bounds in onBitmapLoaded.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		String image_url = getIntent().getStringExtra("url");
		(new Object[1])[0] = "url="+image_url;
		ImageLoader.getInstance().loadImage(image_url, displayOptions, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				onBitmapLoaded(loadedImage);
			}
		});

		findViewById(R.id.wallpaper_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		(new Object[1])[0] = "onCreate()---end";
	}
}
