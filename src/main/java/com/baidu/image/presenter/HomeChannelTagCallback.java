/*
 * Event subscriber that opens the search result screen for a tag posted through the event system.
 * Only HomeTagModle instances are acted on; any other TagModel is ignored.
 */
package com.baidu.image.presenter;

import android.content.Intent;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.HomeTagModle;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;

class HomeChannelTagCallback extends EventSubscriber<TagModel> {

    final HomeChannelPresenter host;

    HomeChannelTagCallback(HomeChannelPresenter homePresenter) {
        super();
        this.host = homePresenter;
    }

    @Override
    protected void onEvent(TagModel model) {
        if (model instanceof HomeTagModle) {
            Intent intent = new Intent(host.context, SearchResultActivity.class);
            // The extra takes an ArrayList, so the single tag is wrapped in a one-element list
            // under "extraSearchTag".
            ArrayList<TagModel> searchTags = new ArrayList<TagModel>();
            searchTags.add(model);
            intent.putParcelableArrayListExtra("extraSearchTag", searchTags);
            host.context.startActivity(intent);
        }
    }
}
