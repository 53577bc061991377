package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.operation.PersistenceOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;

class FavRequestFactory implements OperationView.OperationProducer {

	final FavOperationView favView;
	
	FavRequestFactory(FavOperationView favView) {
		this.favView = favView;
	}
	
	/**
	 * Already favourited means delete, otherwise put. The first two arguments swap: delete takes
	 * picId then userId, put takes userId then picId.
	 */
	@Override
	public BaseOperation produce() {
		PersistenceOperation operation = null;

		String userId = UserManager.getInstance().getCurrentUid();
		String picId = favView.pic.getPicId();
		// Stays "0" when the picture has no user info.
		String beFaveUserId = "0";
		if (favView.pic.getUserInfo() != null) {
			beFaveUserId = favView.pic.getUserInfo().getUid();
		}

		if (favView.isFav()) {
			operation = new DeleteCollectOperation(picId, userId, beFaveUserId);
		} else {
			String objUrl = favView.pic.getObjUrl();
			String thumbnailUrl = favView.pic.getThumbnailUrl();
			String fromUrl = favView.pic.getFromUrl();
			String desc = favView.pic.getDesc();
			String picType = String.valueOf(favView.pic.getType());
			
			operation = new PutCollectOperation(userId, picId, beFaveUserId, objUrl, thumbnailUrl, fromUrl, desc, picType);
		}
		return operation;
	}

}
