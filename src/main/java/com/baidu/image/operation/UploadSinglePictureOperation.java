package com.baidu.image.operation;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.uploadpicturue.UploadPictureRequest;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Upload Single Picture
 * 
 */
public class UploadSinglePictureOperation extends NormalOperation {

	private static List<UploadPictureListModel> pendingUploads = Collections
			.synchronizedList(new ArrayList<UploadPictureListModel>());

	private UploadPictureListModel model;

	public UploadSinglePictureOperation(UploadPictureListModel model) {
		this.model = model;
		// The uid is captured at construction, so a later account change does not alter this
		// upload.
		model.setSessionKey(BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
	}

	@Override
	public String getTag() {
		return "UploadPictureOperation";
	}

	@Override
	protected boolean doWork() {
		boolean result = true;

		if (TextUtils.isEmpty(model.getSessionKey())) {
			Logger.operationLog("UploadPictureOperation params error, can not get uid.");
			return false;
		}
		if (model.getPictures() == null || model.getPictures().size() == 0) {
			Logger.operationLog("UploadPictureOperation params error, picFileList = null.");
			return false;
		}
		// status is sent as picSeq and must be below the picture count. If it is out of range, the
		// method returns false without uploading, like the other parameter errors.
		if (model.getPrivacy() >= model.getPictures().size()) {
			Logger.operationLog("UploadPictureOperation params error, picSeq >= picFileLise.size  （"
					+ model.getPrivacy() + "/" + pendingUploads.size() + ")");
			return false;
		}
		uploadPicture();
		return result;
	}

	// 上传单张图片
	public String uploadPicture() {
		if (model.getAddress() == null) {
			// A null address is sent as setId "-1".
			model.setAddress("-1");
		}
		// 新建上传list
		List<Pair<String, Object>> params = new ArrayList<Pair<String, Object>>();
		params.add(new Pair<String, Object>("uid", model.getSessionKey()));
		params.add(new Pair<String, Object>("description", model.getDescription()));
		params.add(new Pair<String, Object>("location", model.getTitle()));
		params.add(new Pair<String, Object>("latitude", model.getLatitude()));
		params.add(new Pair<String, Object>("longitude", model.getLongitude()));
		params.add(new Pair<String, Object>("picSeq", model.getPrivacy()));
		params.add(new Pair<String, Object>("setId", model.getAddress()));
		// The picture at picSeq is the file uploaded.
		params.add(new Pair<String, Object>("uploadFile", new File(model
				.getPictures().get(model.getPrivacy()).getPath())));
		if (!TextUtils.isEmpty(model.getRegion())) {
			params.add(new Pair<String, Object>("topicId", model.getRegion()));
		}
		if (model.getTags() != null) {
			for (String item : model.getTags()) {
				// Each tag becomes its own repeated "tags[]" field.
				params.add(new Pair<String, Object>("tags[]", item));
			}
		}
		UploadPictureRequest request = new UploadPictureRequest();
		UploadPictureResponse response = new ProtocolWrapper<UploadPictureResponse>()
				.upload(request, params, 1);
		// 更新进度
		postEvent(new UploadPictureOperation.UploadProgress(model.getPictures()
				.size(), model.getPictures().size()));
		// doWork ignores this returned pid.
		return response.getData().getPid();
	}
}
