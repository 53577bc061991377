/*
 * Share dialog listener that shares a link card, with title, content and link text taken from
 * string resources, pointing at the url given at construction, through whichever share type the
 * user picked.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.share.BIShareDialog;

class SetUserInfoShareListener implements BIShareDialog.ShareItemListener{
	
	final SetUserInfoActivity activity;
	final String url;
	
	SetUserInfoShareListener(SetUserInfoActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(int type) {
        ShareHelper.getInstance(activity).shareLink(
                activity.getString(R.string.share_friend_title),
                activity.getString(R.string.share_fir_content),
                activity.getString(R.string.share_single_link),
                url, type);

	}

}
