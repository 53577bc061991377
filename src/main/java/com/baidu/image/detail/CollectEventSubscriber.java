/*
 * Mirrors collect-state events onto the fragment's detail data: an event whose text equals the
 * fragment's picture id sets the collect flag to 1 if checked, otherwise 0.
 */
package com.baidu.image.detail;

import com.baidu.image.data.TextState;
import com.baidu.image.framework.presenter.BasePresenter;

class CollectEventSubscriber extends BasePresenter<TextState> {

    final BaseDetailFragment fragment;

    CollectEventSubscriber(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(TextState data) {
        onCollectChanged(data);
    }

    protected void onCollectChanged(TextState state) {
        if (state.getText().equals(fragment.picProtocol.getPicId())) {
            // Before detail data has loaded, the event is dropped and not stored.
            if (fragment.presenter.getDetailData() != null) {
                fragment.presenter.getDetailData().setIsCollect(state.isChecked() ? 1 : 0);
            }
        }
    }
}
