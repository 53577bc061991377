package com.melnerio.android.hceclient;

/**
 * The card data an applyPaymentCard request submits to the engine.
 */
public class CardInfo {
    public String productCode;
    public String pan;
    public String cardHolderName;
    public String expiryDate;
    public String verificationNumber;
    public String verificationPin;
    public String cardHolderId;
    public String cardHolderIdType;
    public String mailBox;
    public String phoneNo;
}
