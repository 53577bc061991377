/*
 * Handles the confirm button of a BINormalDialog in FriendsRelationActivity by dismissing that
 * same dialog. The activity stays on screen and no setting is changed.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BINormalDialog;

/**
 * Dialog listener of FriendsRelationActivity.
 */
class FriendsNormalDialogListener implements BINormalDialog.NormalDialogListener {

    FriendsNormalDialogListener(FriendsRelationActivity activity, BINormalDialog normalDialog) {
        this.activity = activity;
        this.normalDialog = normalDialog;
    }

    private final FriendsRelationActivity activity;
    private final BINormalDialog normalDialog;
    @Override
    public void onConfirm() {
        normalDialog.dismiss();
    }
}
