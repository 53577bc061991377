/*
 * On each HotRankModel event, this subscriber puts the model's icon behind the header's
 * headerPicBlur view as a faint background.
 */
package com.baidu.image.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.HotRankModel;

/**
 * 收到HotRank数据后，设置头部的半透明背景图
 * 
 */
class ActiveHeaderBackgroundLoader extends EventSubscriber<HotRankModel> {
	final ActiveHeaderView headerView;

	ActiveHeaderBackgroundLoader(ActiveHeaderView headerView) {
		this.headerView = headerView;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onEvent(HotRankModel model) {
		// Alpha 80 out of 255 leaves the icon about 31% opaque. setBackground is used only above
		// JELLY_BEAN, so API 17 and later; older releases take the deprecated
		// setBackgroundDrawable.
		BitmapDrawable background = new BitmapDrawable(headerView.context.getResources(), model.getIcon());
		background.setAlpha(80);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			headerView.headerPicBlur.setBackground(background);
		} else {
			headerView.headerPicBlur.setBackgroundDrawable(background);
		}
	}
}
