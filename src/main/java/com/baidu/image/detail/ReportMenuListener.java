/*
 * Handles a tap in the report menu. It logs a statistics event that depends on the user kind,
 * submits a complaint of the chosen option for the picture, then closes the dialog.
 */
package com.baidu.image.detail;

import android.content.Context;

import com.baidu.image.config.stat.TagHolder;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.widget.BIMenuDialog;

final class ReportMenuListener implements BIMenuDialog.MenuItemListener {

    final Context context;
    final String[] options;
    final PicProtocol protocol;
    final String picId;
    final BIMenuDialog dialog;

    ReportMenuListener(Context context, String[] options, PicProtocol protocol, String picId, BIMenuDialog dialog) {
        this.context = context;
        this.options = options;
        this.protocol = protocol;
        this.picId = picId;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // Logged on every tap, including positions with no option, because it comes before the
        // bounds check.
        if (UserManager.getInstance().isNormalUser()) {
            StatUtil.onEvent(context, TagHolder.tag, "jubaoV");
        } else {
            StatUtil.onEvent(context, TagHolder.tag, "jubaoX");
        }

        // Positions outside options, such as -1 or options.length, submit nothing but still close
        // the dialog.
        if (position >= 0 && position < options.length) {
            String type = options[position];
            DetailDialogHelper.reportComplaint(context, protocol, type, picId);
        }

        dialog.dismiss();
    }
}
