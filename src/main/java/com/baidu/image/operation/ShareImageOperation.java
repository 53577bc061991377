/*
 * Starts loading the share image and passes this operation to ImageShareLoadCallback, which
 * finishes the work. An empty URL, or any Throwable raised while starting, posts a ShareModel
 * built from null instead. Results go out through postByIdentity, which posts to the settings bus
 * when a receiver is set.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.ShareModel;

/**
 * 分享图片：加载图片后生成分享图（需要时再生成缩略图），结果以ShareModel交给接收者，
 * 由ImageShareLoadCallback完成生成与发送。
 */
public class ShareImageOperation extends NormalOperation {

	/**
	 * 缩略图大小上限（字节）
	 */
	static int maxImageBytes = 32 * 1024;

	/**
	 * These fields are package-private, so the callback can read the picture, the URL and the
	 * compression and cache settings.
	 */
	AtlasPicModel picModel;
	String imageUrl;
	/**
	 * 是否生成jpg缩略图，默认生成
	 */
	boolean compress = true;
	boolean saveToCache;

	private EventReceiver receiver;

	public ShareImageOperation(AtlasPicModel picModel, String imageUrl) {
		this.picModel = picModel;
		this.imageUrl = imageUrl;
	}

	public void setSaveToCache(boolean saveToCache) {
		this.saveToCache = saveToCache;
	}

	public void setCompressToJpg(boolean compress) {
		this.compress = compress;
	}

	public void setEventReceiver(EventReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * 有接收者时结果发到接收者所在的事件总线上。
	 */
	@Override
	public void postByIdentity(Object object) {
		if (receiver != null) {
			FrameworkManager.getInstance().getSettings().post(object);
		} else {
			super.postByIdentity(object);
		}
	}

	@Override
	protected boolean doWork() {
		try {
			if (TextUtils.isEmpty(imageUrl)) {
				postByIdentity(new ShareModel(null));
			} else {
				ImageLoader.load(imageUrl, new ImageShareLoadCallback(this));
			}
		} catch (Throwable e) {
			postByIdentity(new ShareModel(null));
		}
		// Returns true in every case; the outcome is reported only through the posted ShareModel.
		return true;
	}

	@Override
	public String getTag() {
		return "ShareImageOperation";
	}
}
