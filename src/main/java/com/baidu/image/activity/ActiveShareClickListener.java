/*
 * Opens the share dialog for the current activity when its share button is tapped. It returns
 * early while the presenter has no protocol or is still loading, or when the user is forbidden.
 * Otherwise it logs a share event tagged by login state and looks up the cover image in the image
 * loader's cache. The dialog listener then shares that file together with the activity link.
 */
package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.config.TrackLocation;
import com.baidu.image.share.BIShareDialog;

import java.io.File;

class ActiveShareClickListener implements View.OnClickListener {

	final ActiveActivity activity;

	ActiveShareClickListener(ActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActiveProtocol activeProtocol = this.activity.presenter.getActiveProtocol();
		if (activeProtocol == null || this.activity.presenter.isLoading()
				|| BaiduImageApplication.getInstance().getUserManager().isForbidden()) {
			return;
		}

		if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
			StatUtil.onEvent(this.activity,
					TrackLocation.TAGS_NAME.NAME, "share2");
		} else {
			StatUtil.onEvent(this.activity,
					TrackLocation.NOT_TAGS_NAME.NAME, "share2");
		}

		// The cover must already be cached on disk, because sharing needs a local image path; if
		// no cached file exists, no dialog is shown.
		File file = com.baidu.image.framework.imageloader.ImageLoader.getCachedFile(activeProtocol
				.getActivePicCover());

		if (file == null)
			return;

		BIShareDialog shareDialog = new BIShareDialog(this.activity);
		shareDialog.setShareListener(new ActiveShareDialogListener(this, activeProtocol, file));

		shareDialog.show();
	}

}
