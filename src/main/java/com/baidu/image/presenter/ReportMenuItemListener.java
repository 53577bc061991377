/*
 * Handles the choice of a complaint reason. It logs a stat event whose label depends on whether
 * the user is VIP. It then passes items[index] as the reason for the comment at the stored
 * position, and closes presenter.commentMenu.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagSix;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.widget.BIMenuDialog;

class ReportMenuItemListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailPagePresenter presenter;
    final String[] items;
    final int position;
    
    ReportMenuItemListener(
            ImageDetailPagePresenter p, String[] ss, int pos) {
        this.presenter = p;
        this.items = ss;
        this.position = pos;
    }

    @Override
    public void onItemClick(int index) {
        boolean isVip = BaiduImageApplication.getInstance().getUserManager().isVipUser();
        if (isVip) {
            StatUtil.onEvent(presenter.context, NameTagSix.simpleName,
                    "jubaoV");
        } else {
            StatUtil.onEvent(presenter.context, NameTagSix.simpleName,
                    "jubaoX");
        }
        // index has to fall within items. The reason sent is the displayed string itself, not a
        // code.
        String reason = items[index];
        presenter.submitComplaint(position, reason);
        presenter.commentMenu.dismiss();
    }

}
