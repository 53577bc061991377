package com.baidu.image.activity;

import com.baidu.image.share.BIShareDialog;

class ShowQRShareListener implements BIShareDialog.ShareItemListener{
	
	final ShowQRActivity activity;
	final String url;
	
	ShowQRShareListener(ShowQRActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(int type) {
		// Shares the shown user's code with this url, using the type chosen in the dialog.
		activity.sharePresenter.share(activity.user, url, type);
	}

}
