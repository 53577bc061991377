/*
 * Receives the wallet payment result for one deposit. On success it credits the stored diamond
 * count to the user, and when the bank is still processing it only shows a toast. In every case it
 * reloads the goods list afterwards.
 */
package com.baidu.image.presenter;

import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;

/**
 * 钱包支付回调.
 */
class DepositPayCallback implements LBSPayBack {

    final int diamondNum;
    final DepositPresenter depositPresenter;

    DepositPayCallback(DepositPresenter dp, int diamondNumArg) {
        depositPresenter = dp;
        diamondNum = diamondNumArg;
    }

    @Override
    public void onPayResult(int statusCode, String payDesc) {
        Logger.debug("deposit", "statusCode=" + statusCode + "#payDesc=" + payDesc);
        switch (statusCode) {
            case 0:// 支付成功
                UiUtils.postShowToast(R.string.deposit_success);
                // Only a success adds diamonds. A processing result is not credited here.
                UserManager.getInstance().addDiamonds(diamondNum);
                break;
            case 1:// 支付银行处理中
                UiUtils.postShowToast(R.string.depositing);
                break;
            // Any other status shows nothing and adds no diamonds, but still falls through to the
            // reload below.
            default:
                break;
        }

        // 按钮状态归位
        depositPresenter.loadGoods();
    }
}
