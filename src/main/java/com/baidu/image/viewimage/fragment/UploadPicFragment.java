/*
 * Takes an image path from the constructor, the picker listener, or a camera or gallery result,
 * checks it by decoding only its bounds, and shrinks images larger than 500 px into a cached JPEG.
 * It then posts an ImageRecogController, carrying the base class handler, to ModelHandleAdapter.
 * The recognized string comes back through onResult to the RecognizeCallback. A
 * NoConnectionException shows the network error view, whose retry button runs recognition again on
 * imagePath. startLoading also starts from imagePath.
 */
package com.baidu.image.viewimage.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.controller.ImageRecogController;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.baidu.image.viewimage.model.ModelHandleAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 真正处理上传时的回调页面，回调展示上传的结果数据。
 * 
 */
public class UploadPicFragment extends BaseFragment {
	/**
	 * A picked path is recognized with error toasts turned on.
	 */
	private PicSelectListener picSelectListener = new PicSelectListener() {
		@Override
		public void onPicSelected(String path) {
			recognizePath(path, true);
		}
	};
	/**
	 * Null when the no-argument constructor is used, in which case onResult does nothing.
	 */
	private RecognizeCallback resultCallback;
	String imagePath;

	/**
	 * Used when the fragment is recreated; with no path it sends nothing, and its screen puts a
	 * new upload in its place.
	 */
	public UploadPicFragment() {
	}

	public UploadPicFragment(RecognizeCallback widgetActionCallback, String imgPath) {
		resultCallback = widgetActionCallback;
		imagePath = imgPath;
	}

	@Override
	public final void onDataLoaded(Object baseModel) {

	}

	@Override
	public final void onDataEmpty(Object baseModel) {

	}

	@Override
	public final void onMoreDataLoaded(boolean hasMore, Object baseModel) {

	}

	@Override
	public final void onError(ErrorEvent errorEvent) {
		super.onError(errorEvent);
		// Only a lost connection gets the retry view; for other errors the base class handling is
		// all that happens.
		if (errorEvent.exception instanceof NoConnectionException) {
			if (netErrorView.getVisibility() != View.VISIBLE) {
				netErrorView.setVisibility(View.VISIBLE);
			}
			loadingView.setVisibility(View.GONE);
			((TextView) loadingView.findViewById(R.id.loading_text)).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResult(Object result) {
		if (resultCallback != null) {
			// The result must be a String, or the cast throws.
			resultCallback.onRecognized((String) result);
		}
	}

	@Override
	public final void initContent() {
		TextView loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText("图片分析中...");
	}

	@Override
	protected final void startLoading() {
		setLoadingVisible(true);
		recognizePath(imagePath, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	ImageRecogController recogController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// netErrorView must be set here, because onError and the retry button both use it.
		contentLayout = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.pic_recog, null);
		netErrorView = (ViewGroup) contentLayout.findViewById(R.id.net_error_view);
		((Button) contentLayout.findViewById(R.id.retry)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The retry resets the views, puts back the loading text through initContent, and
				// recognizes imagePath again, not a path that came from an activity result.
				netErrorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				initContent();
				setLoadingVisible(true);
				recognizePath(imagePath, true);
			}
		});
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0: 拍照, 1: 相册
		if ((requestCode == 1 || requestCode == 0)) {
			// resultOk is passed on as showError. The path is still processed when the result was
			// not OK, but an invalid image then produces no toast.
			boolean resultOk = true;
			if (resultCode != Activity.RESULT_OK) {
				resultOk = false;
			}
			switch (requestCode) {
			case 0:
				SharedPreferences setting = context.getSharedPreferences(
						"camera_output",
						Context.MODE_PRIVATE);
				// The camera path is read from the "camera_output" preferences. If it is missing,
				// new File("") does not exist, so nothing happens.
				String sdcardPath = setting.getString("camera_output",
						"");
				File sdcardFile = new File(sdcardPath);
				if (sdcardFile.exists()) {
					recognizePath(sdcardPath, resultOk);
				}
				break;
			case 1:
				String path = getPathFromIntent(data);
				recognizePath(path, resultOk);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 送去图片分析
	 */
	private void recognizePath(String path, boolean showError) {
		// A null or empty path is ignored silently, while a missing file always shows a toast,
		// whatever showError is.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (!file.exists()) {
				ToastUtils.show(R.string.photo_missing);
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
				// pixels are loaded.
				opts.inJustDecodeBounds = true;
				Bitmap map = BitmapFactory.decodeFile(file.getAbsolutePath(),
						opts);
				// A size of zero or less means the file could not be read as an image.
				if (opts.outWidth > 0 && opts.outHeight > 0) {
					// 尺寸过大时先缩小, 缩小的副本另存在缓存目录, 原文件不动
					if (opts.outWidth > 500 || opts.outHeight > 500) {
						BitmapFactory.Options sampleOpts = new BitmapFactory.Options();
						sampleOpts.inJustDecodeBounds = false;
						// Example: a 1200x800 image gives max(2, 1) = 2, so it is decoded at about
						// 600x400. A 400x600 image gives max(0, 1) = 1, so it keeps its full size.
						// The decoder may round inSampleSize down to a power of two.
						int size = Math.max(opts.outWidth / 500, opts.outHeight / 500);
                        sampleOpts.inSampleSize = size <= 0 ? 1 : size;
                        map = BitmapFactory.decodeFile(file.getAbsolutePath(), sampleOpts);
                        // If decoding fails, or opening or writing the copy throws, path keeps the
                        // original file. The copy always uses the same name, so each shrink
                        // overwrites the last one.
                        if (map != null) try {
							// The shrunk bitmap goes to a copy in the cache folder, written as JPEG
							// at quality 100; the picked file stays as it is.
							File shrunk = new File(context.getCacheDir(), "recognize.jpg");
							FileOutputStream out = new FileOutputStream(shrunk);
							try {
								map.compress(Bitmap.CompressFormat.JPEG, 100, out);
							} finally {
								out.close();
							}
							path = shrunk.getAbsolutePath();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					setLoadingVisible(true);
					// The controller gets the base class handler and the path of the shrunk copy
					// when one was made, else the original path.
					recogController = new ImageRecogController(getActivity()
							.getBaseContext(), handler, path);
					ModelHandleAdapter.getInstance().postContent(context,
							recogController);
				} else {
					if (showError) {
						ToastUtils.show(R.string.invalid_photo);
					}
				}
			}
		}
	}

	/**
	 * Assigned in onCreateView.
	 */
	private ViewGroup netErrorView;


	/**
	 * 处理从其他app传递而来的路径
	 * 
	 * @param data
	 * @return 照片真实路径
	 */
	private String getPathFromIntent(Intent data) {
		String path = null;
		if (data != null) {
			Uri uri = data.getData();
			if (uri == null) {
				ToastUtils.show(R.string.invalid_photo);
			} else {
				String scheme = uri.getScheme();
				if ("file".equalsIgnoreCase(scheme)) {
					path = uri.getPath();
				} else {
					try {
						ContentResolver cr = context.getContentResolver();
						Cursor cursor = cr.query(uri, new String[] { MediaStore.MediaColumns.DATA, }, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								path = cursor.getString(0);
							}
							cursor.close();
						} else {
							ToastUtils.show(R.string.use_gallery);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return path;
	}

}
