/*
 * Click handler on a suggested name: it logs a nameRecommendClick event, then copies that
 * suggestion into the nickname field, replacing whatever was typed.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

class SetUserNickClickListener implements View.OnClickListener{
	
	final SetUserNickActivity activity;
	final TextView nameView;
	
	SetUserNickClickListener(SetUserNickActivity activity, TextView nameView){
		this.activity = activity;
		this.nameView = nameView;
	}
	
	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, NameTagTen.simpleName,
    			"nameRecommendClick");
		// The text is read at click time, so the view's current text is what gets copied.
		activity.nickEditText.setText(nameView.getText());
	}

}
