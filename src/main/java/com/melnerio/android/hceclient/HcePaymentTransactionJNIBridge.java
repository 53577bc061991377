/*
 * Wraps one native payment transaction, which the constructor attaches. getTransactionState maps
 * the native state code to a TransactionState by ordinal. processApdu hands each command APDU to
 * the native side and returns its response bytes. abortTransaction passes a reason code through.
 * Each of these three methods runs checkValid first.
 */
package com.melnerio.android.hceclient;

class HcePaymentTransactionJNIBridge extends NativeObject {
    static final String TAG = HcePaymentTransactionJNIBridge.class.getSimpleName();

    HcePaymentTransactionJNIBridge() {
        attachObject();
    }

    protected PaymentTransaction.TransactionState getTransactionState() {
        checkValid();
        int code = getState();
        PaymentTransaction.TransactionState state = PaymentTransaction.TransactionState.values()[code];
        return state;
    }

    /**
     * The command bytes go through unchanged, and the native response is returned as is.
     */
    byte[] processApdu(byte[] apdu) {
        checkValid();
        byte[] response = processCommandApdu(apdu);
        return response;
    }

    void abortTransaction(int reason) {
        checkValid();
        abortPaymentTransaction(reason);
    }

    private native void attachObject();

    private native void detachObject();

    private native int getState();

    private native double getPaymentAmount();

    private native String getPaymentDateTime();

    private native String getPaymentCurrency();

    private native int getAuthorizationResult();

    private native int providePin(String pin);

    private native void abortPaymentTransaction(int reasonCode);

    private native byte[] processCommandApdu(byte[] apdu);

    private native long getPaymentCard();

    private native String getPaymentTransactionData();

    private native int getATC();

    private native String getUnpredictableNumber();

    private native boolean pinUsed();
}
