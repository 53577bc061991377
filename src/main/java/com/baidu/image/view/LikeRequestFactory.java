/*
 * Builds the operation that toggles a like on the owner's pic. It returns null when there is no
 * picProtocol, and otherwise builds a PutUpsOperation with the freq, the pic id, the current user
 * id and the pic owner's uid.
 */
package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.PutUpsOperation;

class LikeRequestFactory implements OperationView.OperationProducer {
    final LikeOperationView owner;

    LikeRequestFactory(LikeOperationView owner) {
        this.owner = owner;
    }

    @Override
    public BaseOperation produce() {
        PutUpsOperation operation = null;
        if (owner.picProtocol != null) {
            String picId = owner.picProtocol.getPicId();
            String uid = UserManager.getInstance().getCurrentUid();
            // The owner uid is sent only when userInfo is set and the pic has user info;
            // otherwise it stays empty.
            String ouid = "";
            if (owner.userInfo != null) {
                if (owner.picProtocol.getUserInfo() != null) {
                    ouid = owner.picProtocol.getUserInfo().getUid();
                }
            }

            // The freq is the opposite of the current state: a pic that is already liked sends
            // "-1" to unlike it, and an unliked pic sends "1".
            if (owner.isLiked()) {
                operation = new PutUpsOperation("-1", picId, uid, ouid);
            } else {
                operation = new PutUpsOperation("1", picId, uid, ouid);
            }
        }
        return operation;
    }
}
