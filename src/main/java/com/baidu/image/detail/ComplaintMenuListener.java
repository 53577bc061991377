/*
 * Handles a pick in the comment complaint menu. It logs a stat event that differs for normal and
 * other users, sends the chosen reason for the stored row, then closes the fragment's menu dialog.
 */
package com.baidu.image.detail;

import com.baidu.image.b.b.TagHolderF;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.widget.BIMenuDialog;

class ComplaintMenuListener implements BIMenuDialog.MenuItemListener {

    final ImageDetailHeader fragment;

    final String[] options;

    final int position;

    ComplaintMenuListener(ImageDetailHeader fragment, String[] options, int position) {
        this.fragment = fragment;
        this.options = options;
        this.position = position;
    }

    @Override
    public void onItemClick(int index) {
        if (UserManager.getInstance().isNormalUser()) {
            StatUtil.onEvent(fragment.context, TagHolderF.tag, "jubaoV");
        } else
        {
            StatUtil.onEvent(fragment.context, TagHolderF.tag, "jubaoX");
        }
        // An index outside the options array still logs the event and closes the dialog, but sends
        // no complaint.
        if (index >= 0 && index < options.length) {
            String reason = options[index];
            fragment.complainComment(position, reason);
        }
        fragment.menuDialog.dismiss();
    }

}
