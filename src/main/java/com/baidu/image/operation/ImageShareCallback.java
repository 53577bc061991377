/*
 * Receives the bitmap loaded for an ImageShareOperation and turns it into a ShareModel event
 * posted through the owning operation. It reads the owner's url, picModel, renderFromBitmap and
 * withThumbnail fields. A null bitmap is replaced by downloading the URL to a timestamped cache
 * file and decoding it. Then it either shares the original image file or renders a new share image
 * and an optional thumbnail.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.imageloader.BitmapLoadCallback;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.FileSizeUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.model.ShareModel;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

/**
 * 分享Bitmap回调
 *
 */
class ImageShareCallback implements BitmapLoadCallback{
	/**
	 * Every field read and every event posted goes through this operation.
	 */
	final ImageShareOperation owner;
	ImageShareCallback(ImageShareOperation operation){
		this.owner = operation;
	}
	@Override
		public void onBitmapLoaded(Bitmap atlas) {
			Bitmap newAtlas = atlas;
			// If loading produced no bitmap, the image is fetched directly. A failed download
			// posts ShareModel(null) and stops.
			if (newAtlas == null) {
				File dest = new File(FileDirUtils.getImageCacheDirPathRoot(), System.currentTimeMillis() + ".jpgbdi");
				if (FileHelper.downloadFile(owner.url, dest)) {
					newAtlas = BitmapFactoryInstrumentation.decodeFile(dest.getAbsolutePath());
				} else {
					owner.postTaggedEvent(new ShareModel(null));
					return;
				}
			}
			// When no rendering is needed, ImageLoader's cached file is preferred over the loaded
			// bitmap as the source for the 200-sized share bitmap.
			if (!owner.renderFromBitmap) {// 无需渲染图片，使用原始图片      
				File cachefile = ImageLoader.getCachedFile(owner.url);        
				Bitmap b = ShareImageUtils.createShareBitmap(BaiduImageApplication
						.getInstance(), cachefile != null ? BitmapFactoryInstrumentation.decodeFile(cachefile.getAbsolutePath()) : newAtlas, owner.picModel, 200);
				String tpath = FileUtils.saveBitmap(b);
				if (cachefile != null && cachefile.exists()) {
					// The shared path is the original cached file, and tpath, the rendered bitmap,
					// goes along as the third value.
					owner.postTaggedEvent(new ShareModel(cachefile.getAbsolutePath(), false,tpath));
				} else {
					// With no cached file, the image is downloaded again into a new timestamped
					// file, and that file becomes the shared path.
					File dest = new File(FileDirUtils.getImageCacheDirPathRoot(), System.currentTimeMillis() + ".jpgbdi");
					if (FileHelper.downloadFile(owner.url, dest)) {
						owner.postTaggedEvent(new ShareModel(dest.getAbsolutePath(), false,tpath));
					} else {
						owner.postTaggedEvent(new ShareModel(null));
					}
				}
			} else {// 渲染图片     
				// 生成分享图片    
				Bitmap face = ShareImageUtils.createShareImage(BaiduImageApplication.getInstance(), newAtlas, owner.picModel);        
				String path = FileUtils.saveBitmap(face);
				if (face != null) {
					face.recycle();
				}

				// 生成缩略图    
				String thumbPath = null;
				if (owner.withThumbnail) {
					Bitmap target = ShareImageUtils
							.createShareImageWithLogo(BaiduImageApplication.getInstance(), newAtlas, owner.picModel, 200);
					if (target != null) {
						thumbPath = FileUtils.saveThumbnail(target);
						// 缩略图可能会过大，需要处理
						if (FileSizeUtils.getFileSizeInUnit(thumbPath, 2) >= ImageShareOperation.thumbSize) {
							Bitmap bottom = ShareImageUtils.createShareImageWithBottom(BaiduImageApplication.getInstance(), newAtlas, owner.picModel, 0);
							if (bottom != null) {
								thumbPath = FileUtils.saveThumbnail(bottom);
								bottom.recycle();
							}
						}
						// The logo bitmap is recycled whether or not the bottom variant replaced
						// it.
						target.recycle();
					}
				}

				owner.postTaggedEvent(new ShareModel(path, thumbPath));
			}
		}

	@Override
		public void onLoadFailed(Object message) {
			owner.postTaggedEvent(new ShareModel(null));

		}


}
