/*
 * Builds a face-change share image and saves it, optionally with a thumbnail and an upload first.
 * When upload is needed, it copies the source to a temp jpg for a media scan. It then renders an
 * unbranded face image and uploads it through UploadSinglePictureOperation to get a URL. Finally
 * it renders the logo version, saves it and posts a ShareModel with the saved path, the thumbnail
 * path and the URL. Every failure path posts ShareModel(null).
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.model.ShareModel;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.model.UploadPictureModel;
import com.baidu.image.utils.ShareImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享换脸图片，分享过程主要生成图片 
 *
 */
public class ImageFaceShareOperation extends NormalOperation {

	FaceUModel faceModel;
	String imagePath;
	/**
	 * uploadUrl is only read in this class; it seeds the URL used when no upload takes place.
	 */
	String faceName, uploadUrl;
	boolean withThumbnail = false;
	public static int thumbSize = 32;
	private boolean needUpload = false; // 是否需要上传
	int faceIndex;

	public ImageFaceShareOperation(String imagePath, String faceName, FaceUModel faceModel, int faceIndex, boolean needUpload) {
		this.imagePath = imagePath;
		this.faceName = faceName;
		this.faceModel = faceModel;
		this.faceIndex = faceIndex;
		this.needUpload = needUpload;
	}

	public void setWithThumbnail(boolean withThumbnail) {
		this.withThumbnail = withThumbnail;
	}

	@Override
	protected boolean doWork() {
		try {
			if (TextUtils.isEmpty(imagePath)) {
				postTaggedEvent(new ShareModel(null));
			} else {
				// The copied temp jpg is passed to the media scanner; its path is not used again
				// here.
				if (needUpload) {
					String copiedImg = FileHelper.copyFileToTemp(imagePath, ".jpg");
					FileHelper.scanMediaFile(copiedImg);
				}

				// Without an upload, the posted URL is whatever uploadUrl holds.
				String uploadCopyImgUrl = uploadUrl;
				// 上传图片，生成jpg
				if (needUpload) {
					ArrayList<UploadPictureModel> pictures = new ArrayList<UploadPictureModel>();
					// The uploaded image uses the variant without the logo, while the image saved
					// for sharing later is the logo variant.
					Bitmap face = ShareImageUtils
							.createFaceShareImage(BaiduImageApplication.getInstance(), imagePath, faceName, faceModel, faceIndex);
					File image = new File(FileUtils.saveBitmap(face));
					if (face != null) {
						// The bitmap is recycled after it has been written to disk, and only the
						// saved file's path is used from then on.
						face.recycle();
					}
					UploadPictureModel item = new UploadPictureModel();
					item.setPath(image.getAbsolutePath());
					pictures.add(item);

					UploadPictureListModel uploadModel = new UploadPictureListModel();
					uploadModel.setDescription("");
					// The face model's image paths are passed as the upload tags through a raw
					// ArrayList cast.
					uploadModel.setTags((ArrayList)faceModel.getImagePaths());
					uploadModel.setPictures(pictures);
					uploadModel.setTitle("");	
					uploadModel.setTopicId("54");
					UploadSinglePictureOperation uploadOperation = new UploadSinglePictureOperation(uploadModel);
					// The upload runs inline within this work, so doWork waits for the URL before
					// it renders the share image.
					uploadCopyImgUrl = uploadOperation.uploadPicture();
					// An empty upload URL posts a failure event and ends the work.
					if(TextUtils.isEmpty(uploadCopyImgUrl)){
						postTaggedEvent(new ShareModel(null));
						return true;
					}
				}

				// 生成分享图片
				Bitmap face = ShareImageUtils
						.createFaceShareImageWithLogo(BaiduImageApplication.getInstance(), imagePath, faceName, faceModel, faceIndex);
				String path = FileUtils.saveBitmap(face);
				if (withThumbnail) {
					// 生成缩略图，缩放0.4
					Matrix matrix = new Matrix();
					// Scaling by 0.4 on both axes turns, for example, a 1000×800 image into a
					// 400×320 thumbnail.
					matrix.postScale(0.4f, 0.4f);
					Bitmap target = Bitmap.createBitmap(face, 0, 0, face.getWidth(), face.getHeight(), matrix, true);
					String thumbPath = FileUtils.saveThumbnail(target);
					if (target != null) {
						target.recycle();
					}
					ShareModel share = new ShareModel(path,thumbPath, uploadCopyImgUrl);
					postTaggedEvent(share);
				} else {
					// Without a thumbnail, the thumbnail path in the event is null, while the path
					// and URL are still filled in.
					postTaggedEvent(new ShareModel(path, null, uploadCopyImgUrl));
				}
				if (face != null) {
					face.recycle();
				}
			}
		} catch (Throwable e) {
			postTaggedEvent(new ShareModel(null));
		}

		return true;
	}

	@Override
	public String getTag() {
		return "ImageFaceShareOpration";
	}
}
