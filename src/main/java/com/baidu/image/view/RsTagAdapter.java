/*
 * Binds each tag model to a TagView in the related-search layout. It shows the model's word and
 * attaches a click listener that knows the model and its position.
 */
package com.baidu.image.view;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.adapter.SimpleListAdapter;
import com.baidu.image.model.TagModel;

import java.util.List;

class RsTagAdapter extends SimpleListAdapter<TagModel> {

    final RsLayout layout;

    RsTagAdapter(RsLayout parent, Context context, List<TagModel> data, int listMode, 
            int layoutId){
        super(context, data, listMode, layoutId);
        this.layout = parent;
    }
    
    @Override
    public void bindView(CommonViewHolder holder, final TagModel rsTagModel, final int item) {
        TagView tagView = (TagView) holder.findView(R.id.home_rs_tag);

        tagView.setText(rsTagModel.getWord());
        // A new listener is set on every bind, so a recycled view reports the model it currently
        // shows.
        tagView.setOnClickListener(new RsTagClickListener(this, rsTagModel, item));
    }
}
