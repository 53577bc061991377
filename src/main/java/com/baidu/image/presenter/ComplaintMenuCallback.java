/*
 * Handles a pick in the comment report menu. It logs a stat event whose label depends on login
 * state, reports the comment at the stored position with the chosen reason text, and then closes
 * the presenter's complaint dialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.statistics.log.LogConstants;
import com.baidu.image.widget.BIMenuDialog;

class ComplaintMenuCallback implements BIMenuDialog.MenuItemListener {
    final BaseImageDetailPresenter presenter;
    final String[] items;
    final int position;

    ComplaintMenuCallback(BaseImageDetailPresenter presenter, String[] items, int position) {
        this.presenter = presenter;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onItemClick(int position) {
        if (BaiduImageApplication.getInstance().getControllerManager().isLoggedIn()) {
            StatUtil.onEvent(this.presenter.context, LogConstants.EVENT_ID, "jubaoV");
        } else {
            StatUtil.onEvent(this.presenter.context, LogConstants.EVENT_ID, "jubaoX");
        }
        // The parameter is the menu index and the field is the comment position; an out-of-range
        // index reports nothing but still closes the dialog.
        if (position >= 0 && position < this.items.length) {
            String complaint = this.items[position];
            this.presenter.reportComment(this.position, complaint);
        }
        this.presenter.complaintDialog.dismiss();
    }
}
