/*
 * Handles a tap on one picture inside a feed item's picture grid by opening the detail screen at
 * that picture. The detail screen receives a HomeFollowDataLoader, stored in DataCache under
 * "dataIterator". The loader is built from the tapped item's pictures and a follow-feed request
 * whose pn is that item's picture count.
 */
package com.baidu.image.home;

import android.content.Intent;
import android.view.View;

import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.follow.HomeFollowDataAdapter;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowRequest;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.view.NineGridlayout;

class FeedGridClickListener implements NineGridlayout.OnItemClickListener {
    final PicProtocol protocol;
    final HomeFeedAdapter adapter;
	FeedGridClickListener(HomeFeedAdapter adapter, PicProtocol protocol) {
        this.adapter = adapter;
        this.protocol = protocol;
	}

	@Override
	public void onItemClick(View view, int position, int picIndex) {
        // position indexes adapter.items, while picIndex indexes the bound protocol's object list;
        // the click is ignored when the adapter or the item at position has no objects.
        if(CollectionUtils.isEmpty(adapter.items) || CollectionUtils.isEmpty(adapter.items.get(position).getObjList())) {
            return;
        } else {
            Intent intent = new Intent(adapter.context5, ImageDetailActivity.class);
            intent.putExtra("currentPID", this.protocol.getObjList().get
                    (picIndex).getPicId());
            intent.putExtra("fr", "0");
            intent.putExtra("scrollToComment", false);
        /*
        * 特殊，需要重新拼协议
        * */
            BrowseHomeFollowRequest request = new BrowseHomeFollowRequest();
            // Example: an item holding 9 pictures gives pn 9 with rn 15.
            request.setRn(15);
            request.setPn(this.protocol.getObjList().size());
            AtlasModel atlasModel = new AtlasModel(this.protocol);
            HomeFollowDataAdapter.HomeFollowDataLoader iterator = new HomeFollowDataAdapter
                    .HomeFollowDataLoader(request, atlasModel.getModels());
            DataCache store = new DataCache();
            store.put("dataIterator", iterator);
            intent.addCategory("dataIterator");
            intent.putExtra("extra_key_whether_need_slide", true);
            this.adapter.context5.startActivity(intent);
        }
	}
}
