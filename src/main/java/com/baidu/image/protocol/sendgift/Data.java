/*
 * Holds a WealthProtocol, the total gift contribution count and the GiftContributionListItem list,
 * exposed through getters only.
 */
package com.baidu.image.protocol.sendgift;

import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.WealthProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data {

    WealthProtocol wealth;
    int giftContrTotalNum;
    /**
     * Starts empty, so getGiftContrList returns an empty list rather than null unless something
     * replaces it.
     */
    List<GiftContributionListItem> giftContrList = new ArrayList<GiftContributionListItem>();

    public WealthProtocol getWealth() {
        return wealth;
    }

    public int getGiftContrTotalNum() {
        return giftContrTotalNum;
    }

    public List<GiftContributionListItem> getGiftContrList() {
        return giftContrList;
    }
}
