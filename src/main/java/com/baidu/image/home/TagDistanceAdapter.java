/*
 * Feed adapter for tag pages that, on the city tag, replaces the browse count in each picture's
 * feed bar with a location icon and the distance, formatted by CityTagAdapter.
 */
package com.baidu.image.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.view.FeelFlowCommLayout;

import java.util.List;

/**
 * 用于话题和最新的适配器
 */
public class TagDistanceAdapter extends HomeFeedAdapter {

    private final String cityLabel;

    public TagDistanceAdapter(Context context, List<PicProtocol> mItems,
            TagIndicatorProtocol protocol) {
        super(context, mItems, protocol);
        this.cityLabel = context.getString(R.string.tag_city);
    }

    @Override
    protected View bindPicView(int position, View convertView, ViewGroup parent,
            final PicProtocol picInfo) {
        View pic = super.bindPicView(position, convertView, parent, picInfo);
        // The feed bar is looked up in the row built by the parent binding.
        FeelFlowCommLayout view = (FeelFlowCommLayout) pic.findViewById(R.id.feed_comm_view);
        int distance = picInfo.getDistance();
        // The tag name comes from the parent's tag protocol on each bind, so it reflects that
        // object's current name; negative distances keep the browse count.
        if (cityLabel.equals(tagProtocol.getTagName()) && distance >= 0) {
            view.browseNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_little_location,
                    0, 0, 0);
            // Shares formatting with the grid adapter, so both show identical distance text.
            view.browseNumView.setText(CityTagAdapter.formatDistance(distance));
        }
        return pic;
    }

}
