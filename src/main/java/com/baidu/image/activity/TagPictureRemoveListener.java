package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.view.TagFlowContainer;

class TagPictureRemoveListener implements TagFlowContainer.OnItemActionListener{

    final TagPictureActivity activity;
    TagPictureRemoveListener(TagPictureActivity activity) {this.activity = activity;}

	@Override
	public void onItemClick(View view, int index) {

    }

	@Override
	public void onItemRemove(View view, int index) {
		// The index must be a valid position in tagList; the flag records that the selection
		// was edited.
		activity.tagList.remove(index);
		activity.tagChanged = true;
		activity.editTagContainer.refreshViews();
	}
};
