/*
 * Starts a share-image build for an atlas picture URL by loading the image and handing the result
 * to ImageShareCallback, which posts the ShareModel. The thumbnail and render flags must be set
 * before the work runs, because the callback reads them from this object.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.ShareModel;

/**
 * 分享图片，分享过程主要生成图片 
 *
 */
public class ImageShareOperation extends NormalOperation {

	AtlasPicModel picModel;
	String url;
	boolean withThumbnail = false;
	/**
	 * Read by ImageShareCallback as the threshold for replacing an oversized thumbnail; being
	 * static, it is shared by every instance.
	 */
	public static int thumbSize = 32;
	/**
	 * When true, the callback renders a new share image. When false, it shares the original image
	 * file.
	 */
	boolean renderFromBitmap = true;// 是否将传入图片渲染成新图片，默认需要渲染

	public ImageShareOperation(AtlasPicModel picModel, String url) {
		this.picModel = picModel;
		this.url = url;

	}

	public void setWithThumbnail(boolean withThumbnail) {
		this.withThumbnail = withThumbnail;
	}

	public void setRenderFromBitmap(boolean value) {
		this.renderFromBitmap = value;
	}

	@Override
	protected boolean doWork() {
		try {
			if (TextUtils.isEmpty(url)) {
				postTaggedEvent(new ShareModel(null));
			} else {
				// Apart from the failure paths, doWork posts nothing itself; the result event
				// comes from the callback.
				ImageLoader.load(url, new ImageShareCallback(this));
			}

		} catch (Throwable e) {
			// Errors thrown while starting the load are reported as ShareModel(null).
			postTaggedEvent(new ShareModel(null));
		}

		return true;
	}

	@Override
	public String getTag() {
		return "ImageShareOpration";
	}

}
