package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * Listener of confirm dialog when user need to authorize us to get list-friends.
 */
class FriendsAuthorityListener implements BIConfirmDialog.ConfirmDialogListener {

    FriendsAuthorityListener(FriendsRelationActivity activity, BIConfirmDialog confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    private final FriendsRelationActivity activity;
    private final BIConfirmDialog confirmDialog;
    /**
     * The refusal is saved to settings, so isAddressBookAuthorized() reads false afterwards; the
     * screen then closes.
     */
    @Override
    public void onCancel() {
        BaiduImageApplication.getInstance().getSettings().setAddressBookAuthorized(false);
        confirmDialog.dismiss();
        StatUtil.onEvent(activity, NameTagTwo.simpleName, "refuseAppAuthority");
        activity.finish();

        StatisticsManager.getInstance().recordEvent("addressbook", "apprefuse");
    }

    @Override
    public void onConfirm() {
        // The activity flag is set before reloadAll, so the type 1 load-more check in
        // FriendsPullRefreshListener already passes.
        BaiduImageApplication.getInstance().getSettings().setAddressBookAuthorized(true);
        activity.allowReadContact = true;
        activity.reloadAll();

        confirmDialog.dismiss();

    }
}
