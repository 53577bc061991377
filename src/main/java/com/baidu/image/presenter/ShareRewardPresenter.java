/*
 * Reports a finished share to the server and applies the reward it returns. share sets the id on
 * the single operation built in the constructor and runs it; the reply arrives through
 * onReceiveEvent. If the server marks the share as rewarded, a popup activity shows the gift. In
 * any reply with data, the returned balance is written to the stored wealth record, which is then
 * broadcast to UI listeners before the presenter is destroyed.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.HomePopupActivity;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.WealthModel;
import com.baidu.image.operation.ShareResultOperation;
import com.baidu.image.protocol.BrowseGiftProtocol;
import com.baidu.image.protocol.WealthProtocol;
import com.baidu.image.protocol.share.ShareResultResponse;

public class ShareRewardPresenter extends BasePresenter {
    /**
     * Created once and owned by this presenter, so each share call reuses it with a new id.
     */
    ShareResultOperation shareOperation;
    private Activity activity;

    public ShareRewardPresenter(Activity activity) {
        this.activity = activity;
        shareOperation = new ShareResultOperation();
        shareOperation.setOwner(this);
    }

    @Override
    protected void onReceiveEvent(Object object) {
        ShareResultResponse response = (ShareResultResponse) object;
        onShareResult(response);
    }

    public void share(String vid) {
        shareOperation.setVid(vid);
        shareOperation.execute();
    }

    protected void onShareResult(ShareResultResponse response) {
        // A reply without data changes nothing and leaves the presenter alive.
        if (response.getData() != null) {
            // An isShare value of 1 means a reward was granted; the popup gets type 1 and a gift
            // of type 1 carrying the reward count.
            if (response.getData().getIsShare() == 1) {
                BrowseGiftProtocol gift = new BrowseGiftProtocol();
                gift.setGiftNum(response.getData().getReward());
                gift.setGiftType(1);
                Intent intent = new Intent(activity, HomePopupActivity.class);
                intent.putExtra("popup.extra.type.key", 1);
                intent.putExtra("operativeextrancepresenter.extra.single", gift);
                activity.startActivity(intent);
            }

            WealthModel wealthModel = BaiduImageApplication.getInstance()
                    .getDataManager().getWealthDb().getWealth();

            // With no stored wealth yet, a fresh model and protocol are created so the balance can
            // still be saved.
            if (wealthModel == null) {
                wealthModel = new WealthModel();
            }

            WealthProtocol wealth = wealthModel.getProtocol();
            if (wealth == null) {
                wealth = new WealthProtocol();
            }

            // Only the balance is replaced; other fields of a stored wealth record are kept.
            wealth.setBalance(response.getData().getWealth().getBalance());
            wealthModel.setProtocol(wealth);
            BaiduImageApplication.getInstance().getDataManager().getWealthDb()
                    .saveWealth(wealthModel);

            // Broadcast happens before destroy, so listeners receive the updated wealth before the
            // presenter is torn down.
            broadcastUIEvent(wealthModel);
            destroy();
        }
    }

}
