/*
 * Response model for the card-list query, open and pay-type update calls. Storing it decrypts the
 * virtual card number first, then places this object in O2OCardHolder, so the holder sees the
 * decrypted acquirer_card_no.
 */
package com.baidu.wallet.hce.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.wallet.core.beans.IBeanResponse;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.hce.cardcache.O2OCardHolder;
import com.baidu.wallet.paysdk.datamodel.O2OPayStyleInfo;

/**
 * 查询接口返回数据结构
 */
public class QueryAndOpenResponse implements IBeanResponse {

    public String more_card;
    public O2OPayStyleInfo pay;
    public String acquirer_card_no;
    public String acquirer_card_no_ec;

    public QueryAndOpenResponse() {
        more_card = "1";
    }

    @Override
    public boolean checkResponseValidity() {
        return true;
    }

    @Override
    public void storeResponse(Context paramContext) {
        decrypt();
        O2OCardHolder.getInstance().setResponse(this);
    }

    public void decrypt() {
        // An empty encrypted value skips decryption; any exception is swallowed, leaving
        // acquirer_card_no unchanged.
        try {
            if (!TextUtils.isEmpty(acquirer_card_no_ec)) {
                LogUtil.logd("虚拟卡解密码前:" + acquirer_card_no_ec);
                acquirer_card_no = SafePay.unicodeDecode(SafePay.getInstance().localDecryptProxy(acquirer_card_no_ec));
            }
        } catch (Exception e) {
        }
    }

}
