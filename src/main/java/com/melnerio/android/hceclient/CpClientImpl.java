/*
 * Exposes the native HCE engine bridge as a CpClient through one shared instance per process. The
 * static factories create that instance on first use under a class lock, and later calls reuse it,
 * so any Context passed after the first call is ignored. Each interface method forwards to the
 * inherited bridge method. handlePushIntent pulls the push payload out of an Intent before handing
 * it to the engine.
 */
package com.melnerio.android.hceclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public final class CpClientImpl extends HceEngineJNIBridge implements CpClient {
    static final String TAG = CpClientImpl.class.getSimpleName();
    private static CpClientImpl instance = null;

    private CpClientImpl(Context context) {
        super(context);
    }

    /**
     * Returns null until getInstance or getInstanceWithListener has created the instance; it never
     * creates one itself.
     */
    public static CpClient getExistingInstance() {
        return instance;
    }

    public static CpClient getInstanceWithListener(Context context, StateListener listener) {
        synchronized (CpClientImpl.class) {

            if (instance == null) {
                Log.v(TAG, "factory(),new instance");
                instance = new CpClientImpl(context);
            }

            // Runs on every call, not just the first, so the latest listener replaces any earlier
            // one on the shared instance.
            instance.setListener(listener);
        }

        return instance;
    }

    public static CpClient getInstance(Context context) {
        synchronized (CpClientImpl.class) {

            if (instance == null) {
                Log.v(TAG, "factory(),new instance");
                instance = new CpClientImpl(context);
            }
        }

        return instance;
    }

    @Override
    public void setListener(StateListener listener) {
        super.setListener(listener);
    }

    @Override
    public void initialize(String username, Callback callback) {
        // Null, empty or whitespace-only names, e.g. "  " whose trimmed length is 0, all reach the
        // engine as the empty string; any other name is passed unchanged and untrimmed.
        if (username == null || username.isEmpty() || username.trim().length() == 0) {
            super.startInitialization("", callback);
        } else {
            super.startInitialization(username, callback);
        }
    }

    @Override
    public boolean isInitialized() {
        return super.isReady();
    }

    @Override
    public ErrorCode start() {
        return super.startHce();
    }

    @Override
    public List<? extends PaymentCard> getPaymentCards() {
        return super.getPaymentCards();
    }

    public ErrorCode handlePushIntent(Intent intent) {
        // This is the result when the Intent carries no usable payload: no extras, no body string,
        // or an empty one.
        ErrorCode errcode = ErrorCode.ERROR_NOT_CPC_PUSH_NOTIFICATION;
        Log.v(TAG, "processPushNotification() cpClientLibraryPushNotification");
        Bundle bundle = intent.getExtras();
        String payload = bundle != null ? bundle.getString("cpsClientLibraryPushNotification.body") : null;

        if (payload != null && payload.length() > 0) {
            Log.v(TAG, "processPushNotification() payload: " + payload);
            errcode = super.handlePushNotification(payload);
        }

        return errcode;
    }

    @Override
    public CpState getState() {
        return super.getCardState();
    }

    @Override
    public PaymentCard getDefaultPaymentCard() {
        return super.fetchDefaultCard();
    }

    @Override
    public boolean setDefaultPaymentCard(PaymentCard card) {
        return super.setDefaultCard(card);
    }

    @Override
    public void applyPaymentCard(CardInfo card) {
        super.submitPaymentCard(card);
    }

    @Override
    public void activateCard(String imageId, String activationCode) {
        super.activatePaymentCard(imageId, activationCode);
    }

    @Override
    public void terminateCard(String imageId) {
        super.terminatePaymentCard(imageId);
    }

}
