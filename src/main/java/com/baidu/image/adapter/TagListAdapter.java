/*
 * Adapter that shows tags as TagViews, each tinted from a fixed cycle of six colors. getView
 * creates a view for the tag's type through TagViewFactory and tags the view with that type, so a
 * later recycle can tell whether the view fits. Every bind sets the statistics data, the tag name
 * and the color.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.image.constant.stat.FoundTagEvent;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.TagView;
import com.baidu.image.view.TagViewFactory;

import java.util.List;

public class TagListAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list is kept, not copied, so changes to it need notifyDataSetChanged.
     */
    List<TagModel> tags;

    public TagListAdapter(Context context, List<TagModel> pics) {
        this.context = context;
        this.tags = pics;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagModel tag = tags.get(position);

        TagView itemView;
        Object type = tag.getType();
        if (convertView == null || convertView.getTag() == null || !convertView.getTag().equals(type)) {
            // The tag type picks the view when a new view is made. A recycled view is reused only
            // if it was created for the same type.
            itemView = TagViewFactory.createTagView(context, parent, tag.getType());
            // The tag holds the type rather than a holder, and equals on it decides reuse.
            itemView.setTag(type);

        } else {
            itemView = (TagView) convertView;
        }
        itemView.setMtjData(FoundTagEvent.tag, "found");
        itemView.setText(tags.get(position).getName());
        // Colors repeat every six positions: position 7 gets 7 % 6 = 1, the second color.
        itemView.setBackgroundColor(colors[position % colorCount]);
        return itemView;
    }

    private static final int[] colors = {0xfffdcdcd, 0xffc4e7ff, 0xffd7d5fb, 0xffdff3c9, 0xfffbdbac, 0xfff5d3fd};

    private static final int colorCount = colors.length;

}
