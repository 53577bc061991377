/*
 * Builds the request that toggles a picture's favourite state. If the picture is already
 * favourited, the view's current state picks a DeleteCollectOperation; otherwise it picks a
 * PutCollectOperation carrying the picture's URLs and description. Both carry the current user id
 * and the picture owner's id.
 */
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
	
	@Override
	public BaseOperation produce() {
		BaseOperation operation = null;

		String userId = UserManager.getInstance().getCurrentUid();
		String picId = favView.picProtocol.getPicId();
		// The owner id stays "0" when the picture has no user info, so a request is still built.
		String beFaveUserId = "0";
		if (favView.picProtocol.getUserInfo() != null) {
			beFaveUserId = favView.picProtocol.getUserInfo().getUid();
		}

		if (favView.isFav()) {
			operation = new DeleteCollectOperation(picId, userId, beFaveUserId);
		} else {
			String objUrl = favView.picProtocol.getObjUrl();
			String thumbnailUrl = favView.picProtocol.getThumbnailUrl();
			String fromUrl = favView.picProtocol.getFromUrl();
			String desc = favView.picProtocol.getDesc();
			String picType = String.valueOf(favView.picProtocol.getType());
			
			// The argument order differs from the delete constructor: the user id comes first
			// here, while the picture id comes first there.
			operation = new PutCollectOperation(userId, picId, beFaveUserId, objUrl, thumbnailUrl, fromUrl, desc);
		}
		return operation;
	}

}
