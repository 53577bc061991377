/*
 * Holds the latest card-list response in a process-wide singleton and turns it into a 1-based list
 * of payment methods. Position 1 is the balance entry, followed by each non-null easypay card in
 * array order. getBankInfo and getSelectedPosition use the same numbering and both skip null
 * cards, so a position from one indexes the other. QueryAndOpenResponse.storeResponse fills the
 * cache; clear empties it.
 */
package com.baidu.wallet.hce.cardcache;

import com.baidu.wallet.hce.datamodel.QueryAndOpenResponse;
import com.baidu.wallet.paysdk.datamodel.O2OBankInfo;
import com.baidu.wallet.paysdk.datamodel.O2OPayStyleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡列表信息临时缓存类
 */
public class O2OCardHolder {
    private static O2OCardHolder instance = null;
    /**
     * Null until setResponse runs and again after clear; getBankInfo then returns null and
     * getSelectedPosition returns 0.
     */
    private QueryAndOpenResponse cardResponse;

    private O2OCardHolder() {

    }

    public static synchronized O2OCardHolder getInstance() {
        if (null == instance) {
            instance = new O2OCardHolder();
        }
        return instance;
    }

    /**
     * 按位置取支付方式，位置1为余额，其后依次为银行卡
     */
    public O2OBankInfo getBankInfo(int position) {
        O2OBankInfo tempInfo = null;
        QueryAndOpenResponse response = cardResponse;
        // A position of 0 or below, or missing response or pay data, yields null; a position
        // beyond the list length makes tempList.get throw IndexOutOfBoundsException.
        if (null != response && null != response.pay && position > 0) {
            List<O2OBankInfo> tempList = new ArrayList<O2OBankInfo>();
            O2OBankInfo tempInfo1 = null;
            O2OPayStyleInfo.BalanceInfo balancePay = response.pay.balance;
            // The balance entry is built even when balance is null, with only its name and flags
            // left unset, so cards always start at position 2.
            tempInfo1 = new O2OBankInfo();
            if (null != balancePay) {
                tempInfo1.enabled = balancePay.enabled;
                tempInfo1.display_name = balancePay.display_name;
                tempInfo1.selected = balancePay.selected;
            }
            tempInfo1.isBankCard = false;
            tempInfo1.pay_type = "1";
            if (null != tempInfo1) {
                tempList.add(tempInfo1);
            }
            O2OBankInfo[] cardList = null;
            cardList = response.pay.easypay;
            if (null != cardList && cardList.length > 0) {
                for (O2OBankInfo cardInfo : cardList) {
                    if (null != cardInfo)
                        tempList.add(cardInfo);
                }

            }
            // Example: balance plus easypay [A, null, B] gives the list [balance, A, B]; position
            // 3 returns B.
            tempInfo = tempList.get(position - 1);
        }
        return tempInfo;
    }

    public void setResponse(QueryAndOpenResponse response) {
        cardResponse = response;
    }

    public void clear() {
        cardResponse = null;
    }

    public QueryAndOpenResponse getResponse() {
        return cardResponse;
    }

    /**
     * 获取服务端默认选中支付方式
     */
    public int getSelectedPosition() {
        int position = 0;
        if (null != cardResponse && null != cardResponse.pay) {
            int tempPosition = 1;
            // 余额可用且选中时选择余额，否则选择第一张选中且可用的银行卡
            O2OBankInfo[] cardList = cardResponse.pay.easypay;
            O2OPayStyleInfo.BalanceInfo balancePay = cardResponse.pay.balance;
            if (null != balancePay && "1".equalsIgnoreCase(balancePay.enabled)
                    && "1".equalsIgnoreCase(balancePay.selected)) {
                tempPosition = 1;
            } else if (null != cardList) {
                // Example: balance not selected, easypay [A, B selected and enabled]. A adds 1
                // (giving 2), B adds 1 and returns 3, matching getBankInfo(3). If no card
                // qualifies, the result is 1 plus the count of non-null cards.
                for (O2OBankInfo cardInfo : cardList) {
                    if (null != cardInfo && "1".equalsIgnoreCase(cardInfo.selected) &&
                            "1".equalsIgnoreCase(cardInfo.enabled)) {
                        tempPosition = tempPosition + 1;
                        return tempPosition;
                    }
                    if (null != cardInfo) {
                        tempPosition = tempPosition + 1;
                    }
                }
            }
            position = tempPosition;
        }
        return position;
    }
}
