/*
 * Receives tag events from the base presenter and passes ResultTagModle instances to the presenter
 * as a full tag replacement, which starts a new search. It then sends the "result4" statistic.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ResultTagModle;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchTagEvent;

class TagEventListener extends BasePresenter {

    final SearchResultPresenter outer;

    @Override
    protected void onReceiveEvent(Object event) {
        onTagSelected((TagModel) event);
    }

    protected void onTagSelected(TagModel tagModel) {

        // Only ResultTagModle events act; other TagModel events are ignored.
        if (tagModel instanceof ResultTagModle) {
            outer.addSearchTag((TagModel) tagModel, true);
            StatUtil.onEvent(outer.context,
                    SearchTagEvent.tag, "result4");
        }
    }

    TagEventListener(SearchResultPresenter searchresultpresenter) {
        outer = searchresultpresenter;
    }
}
