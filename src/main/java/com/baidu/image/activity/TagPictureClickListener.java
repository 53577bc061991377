package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.model.TagModel;
import com.baidu.image.view.TagFlowContainer;

class TagPictureClickListener implements TagFlowContainer.OnItemActionListener{

    final TagPictureActivity activity;
    TagPictureClickListener(TagPictureActivity activity) {this.activity = activity;}

	@Override
	public void onItemClick(View view, int index) {
        // The index points into commonTags, so the container's items must stay in the same
        // order as that list.
        TagModel model = activity.commonTags.get(index);
        activity.addTag(model);
    }

	@Override
	public void onItemRemove(View view, int index) {

	}
};
