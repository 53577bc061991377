/*
 * Handles the choice of a report reason. The chosen index picks the reason text from items, the
 * complaint is sent through the activity, and the complaint dialog is closed.
 */
package com.baidu.image.activity;

import com.baidu.image.config.stat.NameTagSix;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.widget.BIMenuDialog;

/**
 * 举报点击监听.
 */
class ImageDetailReportListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailActivity activity;
    final String[] items;
    ImageDetailReportListener(ImageDetailActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(int index) {
        // Whether a VIP user reported is recorded as its own event before the report is sent.
        if (activity.accountManager.isVipUser()) {
            StatUtil.onEvent(activity, NameTagSix.simpleName, "jubaoV");
        } else {
            StatUtil.onEvent(activity, NameTagSix.simpleName, "jubaoX");
        }

        // index must lie within items; index 2 sends items[2] as the reason.
        String reason = items[index];
        activity.reportComplaint(reason);
        activity.complaintDialog.dismiss();
    }
}
