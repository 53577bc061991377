/*
 * Turns a HotRankModel event into the header's background: the message is cast to HotRankModel,
 * and the model's icon is wrapped in a translucent BitmapDrawable that is set on
 * header.headerPicBlur.
 */
package com.baidu.image.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.HotRankModel;

class ActiveHeaderBackgroundSubscriber extends BasePresenter {

	final ActiveHeaderView header;
	
	ActiveHeaderBackgroundSubscriber(ActiveHeaderView header) {
		this.header = header;
	}
	
	@Override
	protected void onReceiveEvent(Object message) {
		applyBackground((HotRankModel)message);
	}
	
	protected void applyBackground(HotRankModel model) {
        BitmapDrawable bd = new BitmapDrawable(header.context.getResources(),model.getIcon()); 
        // Alpha runs from 0 to 255, so 100 draws the icon at about 39% opacity.
        bd.setAlpha(100); 
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) 
            header.headerPicBlur.setBackground(bd); 
        else
            header.headerPicBlur.setBackgroundDrawable(bd);
	}
	
}
