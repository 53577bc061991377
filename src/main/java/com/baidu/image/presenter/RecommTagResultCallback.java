package com.baidu.image.presenter;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ResultTagModle;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchTagEvent;

class RecommTagResultCallback extends BasePresenter<TagModel> {

    final SearchResultRecommPresenter presenter;

    RecommTagResultCallback(SearchResultRecommPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onReceiveEvent(TagModel data) {
        // Only ResultTagModle events start a search. The true flag makes addTag replace the
        // current tags; a tag click appends instead.
        if (data instanceof ResultTagModle) {
            presenter.addTag(data, true);
            StatUtil.onEvent(presenter.context,
                    SearchTagEvent.simpleName, "result4");
        }
    }

}
