/*
 * Mirrors a TextState event onto a FavOperationView: the message is cast to TextState, and its
 * checked flag becomes the view's favourite state.
 */
package com.baidu.image.view;

import com.baidu.image.data.TextState;
import com.baidu.image.framework.presenter.BasePresenter;

class FavEventSubscriber  extends BasePresenter {

	final FavOperationView favView;
	
	FavEventSubscriber(FavOperationView favView) {
		this.favView = favView;
	}
	
	@Override
	protected void onReceiveEvent(Object message) {
		applyFavEvent((TextState)message);
	}
	
	protected void applyFavEvent(TextState state) {
		favView.setFav(state.isChecked());
	}

}
