/*
 * Reacts to a finished image load: when the result and its bitmap both exist, it runs an
 * ActiveHeaderBlurOperation on that bitmap, with darkening on and header.observer as owner. A null
 * result or bitmap starts nothing.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;
import com.baidu.image.operation.ActiveHeaderBlurOperation;

class ActiveHeaderImageLoadListener extends SimpleLoadListener {

	final ActiveHeaderView header;
	
	
	ActiveHeaderImageLoadListener(ActiveHeaderView header) { this.header = header; }
	
	@Override
	public void onLoadComplete(String url, View view, ImageResult result) {
		if (result != null && result.getBitmap() != null) {
			 ActiveHeaderBlurOperation operation = new ActiveHeaderBlurOperation(result.getBitmap(),0);
			 operation.setDarken(true);
			 operation.setOwner(header.observer);
			 operation.execute();
         }
	}
}
