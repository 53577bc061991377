/*
 * Applies a like toggle for the shown picture to the header. It updates the cached detail, adds
 * the current user to or removes an entry from the like list, and passes a DetailVideoDoubleEvent
 * to registerBus when the picture is liked. It then copies the new like count back to the picture.
 */
package com.baidu.image.detail;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.data.ToggleState;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.TagModel;
import com.baidu.image.nav.UserManager;

class LikeEventReceiver extends BasePresenter {

    final ImageDetailHeader fragment;

    LikeEventReceiver(ImageDetailHeader fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object msg) {
        handleLikeEvent((ToggleState) msg);
    }

    protected void handleLikeEvent(ToggleState msg) {
        // The event's text carries a picture id; toggles for other pictures are ignored.
        if (msg.getText().equals(fragment.atlasModel.getPicProtocol().getPicId())) {
            if (fragment.detailResponse != null) {
                fragment.detailResponse.getData().setIsLike(msg.isChecked() ? 1 : 0);
            }
            if (msg.isChecked()) {
                TagModel tag = new TagModel();
                tag.setType(9);
                tag.setUserInfo(UserManager.getInstance().getUserInfo());
                fragment.likeListPresenter.addTag(tag);
                BaiduImageApplication.getInstance()
                        .registerBus(new DetailVideoDoubleEvent(msg.getText(), fragment.picProtocol.getType(),
                                fragment.headerHelper.hashCode()));
            } else {
                fragment.likeListPresenter.removeTag();
            }
            // The count is read from the like list after the change, so the picture model and the
            // avatar row match it.
            fragment.atlasModel.getPicProtocol().setLikeNum(fragment.likeListPresenter.getLikeCount());
            fragment.refreshAvatarNum();
        }
    }

}
