/*
 * Shares the activity as a link on the platform picked in the share dialog. Localized title and
 * content prefixes are joined with the activity's name and description, and sent along with its
 * jump URL and the cached cover file's path.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.share.BIShareDialog;

import java.io.File;

class ActiveShareDialogListener implements BIShareDialog.ShareItemListener {

	final ActiveShareClickListener shareListener;
	final ActiveProtocol protocol;
	final File file;

	ActiveShareDialogListener(ActiveShareClickListener shareListener,
			ActiveProtocol protocol, File file) {
		this.shareListener = shareListener;
		this.protocol = protocol;
		this.file = file;
	}

	@Override
	public void onClick(int platform) {
		// The platform value arrives from the dialog unchanged and picks the target inside
		// ShareHelper.
		ShareHelper.getInstance(this.shareListener.activity).shareLink(
				this.shareListener.activity.getResources().getString(
						R.string.active_share_title)
						+ protocol.getActiveName(),
				this.shareListener.activity.getResources().getString(
						R.string.active_share_content)
						+ protocol.getActiveDesc(), protocol.getJumpUrl(),
				file.getPath(), platform);
	}

}
