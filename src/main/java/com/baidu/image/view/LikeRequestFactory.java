package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.PutUpsOperation;

/**
 * Builds the request that toggles the current like state of the shown pic.
 */
class LikeRequestFactory implements OperationView.OperationProducer {
    final LikeOperationView owner;

    LikeRequestFactory(LikeOperationView owner) {
        this.owner = owner;
    }

    @Override
    public BaseOperation produce() {
        // Stays null when no pic is shown, which the executor treats as nothing to run.
        PutUpsOperation operation = null;
        if (owner.pic != null) {
            String picId = owner.pic.getPicId();
            String uid = UserManager.getInstance().getCurrentUid();
            // The owner uid is sent only when userHolder is set and the pic has user info;
            // otherwise it stays empty.
            String ouid = "";
            if (owner.userHolder != null) {
                if (owner.pic.getUserInfo() != null) {
                    ouid = owner.pic.getUserInfo().getUid();
                }
            }

            // Sends "-1" to remove an existing like and "1" to add one.
            if (owner.isLiked()) {
                operation = new PutUpsOperation("-1", picId, uid, ouid, String.valueOf(owner.pic.getType()), owner.source);
            } else {
                operation = new PutUpsOperation("1", picId, uid, ouid, String.valueOf(owner.pic.getType()), owner.source);
            }
        }
        return operation;
    }
}
