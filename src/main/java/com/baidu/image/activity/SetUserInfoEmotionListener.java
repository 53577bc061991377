/*
 * Menu listener that saves the picked emotion as its one-based index, so item 0 sends "1", and
 * then closes the dialog.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIMenuDialog;

class SetUserInfoEmotionListener implements BIMenuDialog.MenuItemListener{
	
	final SetUserInfoActivity activity;
	
	SetUserInfoEmotionListener(SetUserInfoActivity activity){
		this.activity = activity;
	}

	@Override
    public void onItemClick(int index) {

        activity.updateField("emotion", String.valueOf(index + 1));
        activity.emotionDialog.dismiss();
    }

}
