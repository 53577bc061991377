/*
 * ImageView whose setImageURI loads the image off the UI thread: a worker opens the URI as a URL,
 * decodes the stream into a bitmap and posts it back to the view.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BImageView  extends ImageView {
	
	/**
	 * Shared by every instance, so at most four images load at once and further requests wait in
	 * the pool's queue.
	 */
	private static Executor mExecutor  = Executors.newFixedThreadPool(4);

	public BImageView(Context context) {
		super(context);
	}

	public BImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void load2DispalyBitmap(final Uri uri){
		try {
			// Only URI schemes that java.net.URL accepts can load; any other scheme throws
			// MalformedURLException, which is logged and leaves the image unchanged.
			URL url = new URL(uri.toString());
			InputStream is = url.openStream();
			final Bitmap  bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			// A stream that fails to decode or gives an empty bitmap leaves the current image as
			// it is.
			if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
				return;
			}
			// The bitmap is set through post because view methods must run on the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					setImageBitmap(bitmap);
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setImageURI(final Uri uri) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				load2DispalyBitmap(uri);
			}
		});
	}

}
