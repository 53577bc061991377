/*
 * Drag-grid adapter for tags: it keeps the base binding and then shows each tag's word in the text
 * view.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.widget.draggrid.DragGridAdapter;

import java.util.List;

public class TagDragAdapter extends DragGridAdapter<TagProtocol> {

    public TagDragAdapter(Context context, List<TagProtocol> list) {
        super(context, list);
    }

    @Override
    protected void bindView(TextView rightTextView, TagProtocol item) {
        // The base binding runs first, so the word set next overrides any text it set.
        super.bindView(rightTextView, item);
        rightTextView.setText(item.getWord());
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
    }

}
