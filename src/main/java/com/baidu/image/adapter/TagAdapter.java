/*
 * Shows tags, each as a TagView whose kind follows the tag's type and whose background cycles
 * through a fixed palette by position. A recycled view is reused only when the type recorded for
 * it when it was created equals the current tag's type. Otherwise TagViewFactory makes a new view,
 * which is recorded in a map with weak keys.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.TagView;
import com.baidu.image.view.TagViewFactory;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TagAdapter extends BaseAdapter {
    private static final int[] palette = {0xfffdcdcd, 0xffc4e7ff, 0xffd7d5fb, 0xffdff3c9, 0xfffbdbac, 0xfff5d3fd,};
    /**
     * Positions wrap around the palette, so position 7 uses palette[7 % 6] = palette[1].
     */
    private static final int colorCount = palette.length;

    Context context;
    List<TagModel> tags;
    /**
     * Maps each created tag view to its tag type. Weak keys let views the list drops be collected
     * without removing them here.
     */
    private final Map<View, Object> viewTypes = new WeakHashMap<View, Object>();

    /**
     * A view missing from the map reads as a null type, so it matches only a tag whose type is
     * also null.
     */
    private boolean sameType(View view, Object type) {
        Object viewType = viewTypes.get(view);
        return viewType == null ? type == null : viewType.equals(type);
    }

    public TagAdapter(Context context, List<TagModel> tags) {
        this.context = context;
        this.tags = tags;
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
        TagModel tagModel = tags.get(position);
        final TagView tagView;

        Object type = tagModel.getType();
        // The type check keeps a view of one kind from being reused to show a tag of another kind.
        if (convertView == null || !sameType(convertView, type)) {
            tagView = TagViewFactory.createTagView(context, parent,tagModel.getType());
            viewTypes.put(tagView, type);
        } else {
            tagView = (TagView) convertView;
        }
        tagView.setMtjData(NameTagSeven.simpleName, "found");
        tagView.setText(tags.get(position).getWord());
        tagView.setBackgroundColor(palette[position % colorCount]);

        return tagView;
    }


}
