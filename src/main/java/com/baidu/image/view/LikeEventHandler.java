/*
 * Presenter that keeps like state in step across views. A ToggleState whose text equals the
 * owner's pic id sets the owner's like to its checked flag, and any other id is ignored.
 */
package com.baidu.image.view;

import com.baidu.image.data.ToggleState;
import com.baidu.image.framework.presenter.BasePresenter;

class LikeEventHandler extends BasePresenter {
    final LikeOperationView owner;

    LikeEventHandler(LikeOperationView owner) {
        this.owner = owner;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        applyPicLike((ToggleState) event);
    }

    protected void applyPicLike(ToggleState state) {
        if (owner.picProtocol != null && state.getText().equals(owner.picProtocol.getPicId())) {
            owner.setLike(state.isChecked());
        }
    }
}
