/*
 * Confirm-dialog listener for GiftPushView that reports a statistics event for each choice and
 * then dismisses the dialog. On confirm, tipType decides whether the owner opens the wealth page
 * or the deposit page.
 */
package com.baidu.image.view;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.BIConfirmDialog;

class GiftPushConfirmDialogListener implements BIConfirmDialog.ConfirmDialogListener {
    final GiftPushView owner;
    final BIConfirmDialog dialog;
    final int tipType;

    GiftPushConfirmDialogListener(GiftPushView owner, BIConfirmDialog dialog, int tipType) {
        this.owner = owner;
        this.dialog = dialog;
        this.tipType = tipType;
    }

    @Override
    public void onConfirm() {
        ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                "nomoneyconfirm", "video");
        dialog.dismiss();
        // Tip types 1 and 8 open the wealth page. Any other value, for example 2, first logs an
        // extra recharge-click event and then opens the deposit page.
        if (tipType == 1 || tipType == 8) {
            owner.openMyWealth();
        } else {
            ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                    "rechargeclick", "yebz_btn");
            owner.openDeposit();
        }
    }

    @Override
    public void onCancel() {
        ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                "nomoneycancel", "video");
        dialog.dismiss();
    }
}
