package com.baidu.wallet.personal.model;

import com.baidu.wallet.base.datamodel.CardData;

/**
 * The bound card chosen in the card list, with its position, handed to the card detail page.
 */
public final class BondCardHolder {
    private static final BondCardHolder INSTANCE = new BondCardHolder();

    private CardData.BondCard bondCard;
    private int bondCardIndex;

    private BondCardHolder() {
    }

    public static BondCardHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setBondCard(CardData.BondCard card, int index) {
        bondCard = card;
        bondCardIndex = index;
    }

    public synchronized CardData.BondCard getBondCard() {
        return bondCard;
    }

    public synchronized int getBondCardIndex() {
        return bondCardIndex;
    }
}
