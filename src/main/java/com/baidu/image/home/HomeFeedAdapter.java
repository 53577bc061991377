/*
 * Renders each feed entry as a FeelFlowCommLayout from home_feed_fragment_layout, reusing the
 * recycled row view when there is one. Each bind sets the tab's query sign as fr, a source value
 * of 1 and a new FeedGridClickListener for that entry. It then binds the picture with the tab's
 * hash.
 */
package com.baidu.image.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.view.FeelFlowCommLayout;

import java.util.List;

public class HomeFeedAdapter extends PicListAdapter{
    private int tagHash;
    protected final TagIndicatorProtocol tagProtocol;
    /**
     * Public because FeedGridClickListener reads it to start the detail activity.
     */
    public Context context5;
    public HomeFeedAdapter (Context context, List<PicProtocol> list, TagIndicatorProtocol protocol) {
        super(context, list);
        this.context5 = context;
        // Computed once from the tab protocol and passed to every bindPic call.
        this.tagHash = protocol.hashCode();
        this.tagProtocol = protocol;
    }
    @Override
    protected View bindPicView(final int position, View convertView, ViewGroup parent, final PicProtocol protocol) {
        View view = convertView;
        if (convertView == null) {
            // 添加组建
            view = LayoutInflater.from(context5).inflate(R.layout.home_feed_fragment_layout, null);
        }
        // 数据绑定
        FeelFlowCommLayout commView = (FeelFlowCommLayout) view.findViewById(R.id.feed_comm_view);
        commView.setFr(tagProtocol.getQuerySign());
        commView.setFromSource(1);
        // A new listener on each bind, so a recycled view points at the entry now shown rather
        // than the one it held before.
        commView.setOnItemClickListener(new FeedGridClickListener(this, protocol));
        commView.bindPic(protocol, position, tagHash);
        return view;
    }
}
