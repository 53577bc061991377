/*
 * Declares the client contract for applying for, activating and terminating payment cards, for
 * choosing the default card, and for the initialize, start, isInitialized and getState lifecycle
 * calls.
 */
package com.melnerio.android.hceclient;

import java.util.List;

public interface CpClient {

    public void applyPaymentCard(CardInfo card);

    public void activateCard(String imageId, String activationCode);

    public void terminateCard(String imageId);

    /**
     * Native integer codes are mapped onto these constants by ordinal, so reordering them changes
     * which state a code means.
     */
    enum CpState {NOT_INITIALIZED, INITIALIZING, INITIALIZED, READY, SUSPENDED, REVOKED};

    public interface Callback {};

    public List<? extends PaymentCard> getPaymentCards();
    public ErrorCode start();
    public boolean isInitialized();
    public void initialize(String username, Callback callback);
    public CpState getState();
    public PaymentCard getDefaultPaymentCard();
    public boolean setDefaultPaymentCard(PaymentCard card);

}
