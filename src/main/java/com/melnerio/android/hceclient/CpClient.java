package com.melnerio.android.hceclient;

import java.util.List;

public interface CpClient {

    public void applyPaymentCard(CardInfo card);

    public void activateCard2(String imageId, String activationCode);

    public void terminateCard2(String imageId);

    enum CpState {NOT_INITIALIZED, INITIALIZING, INITIALIZED, READY, SUSPENDED, REVOKED};

    public interface Callback {};

    public List<? extends PaymentCard> getPaymentCards();
    public ErrorCode start4();
    public boolean isInitialized2();
    public void initialize2(String username, Callback callback);
    public CpState getState2();
    public PaymentCard getDefaultPaymentCard2();
    public boolean setDefaultPaymentCard2(PaymentCard card);

}
