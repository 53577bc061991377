/*
 * Wraps one native payment card object: the constructor attaches it, and the Java methods read its
 * id and state and start transactions on it. The card state is mapped from its native code by
 * ordinal. Transaction handles are turned into PaymentTransaction objects by the shared CPEngine.
 */
package com.melnerio.android.hceclient;

import java.security.InvalidParameterException;
import java.util.concurrent.CopyOnWriteArrayList;

class HcePaymentCardJNIBridge extends NativeObject {
    private CopyOnWriteArrayList<NativeTransaction> cardHandles = new CopyOnWriteArrayList<>();
    private String defaultCardId;

    HcePaymentCardJNIBridge() {
        attachObject();
    }

    protected String fetchCardId() {
        // If checkValid or the native getCardId throws, the stored defaultCardId is returned
        // instead of propagating the error.
        String id;
        try {
            checkValid();
            id = getCardId();
        } catch (Exception e) {
            id = defaultCardId;
        }
        return id;
    }

    protected PaymentTransaction startTransaction(int trxType) {
        checkValid();
        // The native call returns a handle to a new transaction, which the engine wraps in a
        // PaymentTransaction.
        long handle = startPaymentTransaction(trxType);
        CPEngine cainst = getEngine();
        PaymentTransaction paytr = cainst.createTransaction(handle);
        return paytr;
    }

    protected PaymentCard.CardState getCardState() {
        checkValid();
        int code = getState();
        // The native state code indexes PaymentCard.CardState by ordinal; an out-of-range code
        // throws ArrayIndexOutOfBoundsException.
        PaymentCard.CardState state = PaymentCard.CardState.values()[code];
        return state;
    }

    private native void attachObject();

    native void detachObject();

    private native void enablePayment(boolean enabled);

    private native int getState();

    private native int getPaymentScheme();

    private native String getPan();

    private native String getCardId();

    private native String getHolderName();

    private native String getExpiryDate();

    private native boolean isDefaultCard();

    private native int getPaymentReadinessState();

    private native int getKeyTokensCount();

    private native long startPaymentTransaction(int radioTechnology);

    private native String getImageId();

    private native boolean getCardProfileDataAsBoolean(String key) throws InvalidParameterException;

    private native String getCardProfileDataAsString(String key) throws InvalidParameterException;

    private native int getCardProfileDataAsInt(String key) throws InvalidParameterException;

    private native byte[] getCardProfileDataAsByteArray(String key) throws InvalidParameterException;

    native void buildTransactions();
}
