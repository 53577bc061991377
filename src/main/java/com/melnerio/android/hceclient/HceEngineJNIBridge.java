/*
 * Binds one native engine object to Java and wraps its raw native calls. The constructor binds a
 * push client, attaches the native object under the app's data directory and installs a CPEngine.
 * The card lookups later use that engine to turn native ids into PaymentCard objects. Several
 * methods call checkValid first and convert native integer results into ErrorCode or CpState by
 * ordinal. finalize releases the native object and unbinds the push client.
 */
package com.melnerio.android.hceclient;

import android.content.Context;
import android.util.Log;

import com.melnerio.android.pushclient.PushAndroidClient;

import java.util.List;

import org.json.JSONObject;

class HceEngineJNIBridge extends NativeObject {
    static final String TAG = HceEngineJNIBridge.class.getSimpleName();
    protected Context context;
    private CpClient.Callback callback;
    private StateListener listener = null;
    private PushAndroidClient pushClient = null;
    private CpsLibraryLoader cardStore;

    HceEngineJNIBridge(Context context) {
        cardStore = new CpsLibraryLoader();
        this.context = context;
        // The field starts null, so this branch always runs and every bridge binds its own push
        // client.
        if (pushClient == null) {
            pushClient = new PushAndroidClient(context);
            pushClient.bindRemote();
        }
        // The handle returned by the native attach is stored through setHandle; finalize only
        // detaches when that handle is non-zero.
        setHandle(attachObject(context.getApplicationInfo().dataDir));
        setEngine(new CPEngine());
    }

    @Override
    protected void finalize() throws Throwable {
        if (handle != 0)
            detachObject();
        if (pushClient != null) {
            pushClient.unbind();
            pushClient = null;
        }
    }

    protected void setListener(StateListener listener) {
        this.listener = listener;
    }

    public PaymentCard fetchDefaultCard() {
        checkValid();
        // The native side yields only an id, which the engine maps to its PaymentCard object.
        long cardId = getDefaultPaymentCard();
        CPEngine engine = getEngine();
        return engine.findCard(cardId);

    }

    public boolean setDefaultCard(PaymentCard paymentCard) {
        checkValid();
        boolean err;
        // A null card is sent as id 0. Any other card must be a NativePaymentCard, or the cast
        // throws ClassCastException; its native handle is then sent as the id.
        if (paymentCard == null) {
            err = setDefaultPaymentCard(0L);
        } else {
            NativePaymentCard ncard = (NativePaymentCard) paymentCard;
            long handle = ncard.getHandle();
            err = setDefaultPaymentCard(handle);
        }
        return err;
    }

    public ErrorCode handlePushNotification(String msg) {
        checkValid();
        int ret = processPushNotification(msg);
        // The native code is used as an ordinal, e.g. 0 maps to the first ErrorCode constant; a
        // value outside the enum's range throws ArrayIndexOutOfBoundsException.
        ErrorCode errorcode = ErrorCode.values()[ret];
        return errorcode;
    }

    /**
     * Unlike the other accessors, this reads the engine's card list directly without calling
     * checkValid.
     */
    List<? extends PaymentCard> getPaymentCards() {
        CPEngine engine = getEngine();
        return engine.getCards();
    }

    void startInitialization(String userId, CpClient.Callback callback) {
        // The callback is kept before the native initialize runs. If the device is not registered
        // for push, the remote push channel is stopped before initializing.
        this.callback = callback;
        if (!PushRegistration.getInstance(context).isRegistered()) {
            pushClient.stopRemote();
        }
        initialize(userId);
    }

    ErrorCode startHce() {
        checkValid();
        // The remote flag is set only when the engine already reports itself initialized, and it
        // is set before the native start runs.
        if (isReady()) {
            pushClient.setRemoteFlag(true);
        }
        int rc = start();
        // This uses the same ordinal mapping as handlePushNotification.
        ErrorCode ret = ErrorCode.values()[rc];
        return ret;
    }

    CpClient.CpState getCardState() {
        checkValid();
        int code = getState();
        // For example, code 3 gives READY, the fourth CpState constant.
        CpClient.CpState state = CpClient.CpState.values()[code];
        return state;
    }

    boolean isReady() {
        checkValid();
        boolean state = isInitialized();
        return state;
    }

    /**
     * Does nothing when no listener has been set.
     */
    void notifyListener() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    public void submitPaymentCard(CardInfo data) {
        // Fields are copied under the JSON key names the native side receives; note that
        // cardHolderId goes out as "cardHolderID".
        JSONObject payload = new JSONObject();
        try {
            payload.put("productCode", data.productCode);
            payload.put("pan", data.pan);
            payload.put("cardHolderName", data.cardHolderName);
            payload.put("expiryDate", data.expiryDate);
            payload.put("verificationNumber", data.verificationNumber);
            payload.put("verificationPin", data.verificationPin);
            payload.put("cardHolderID", data.cardHolderId);
            payload.put("cardHolderIDType", data.cardHolderIdType);
            payload.put("mailBox", data.mailBox);
            payload.put("phoneNo", data.phoneNo);
        } catch (Exception e) {
            Log.e(TAG, "applycard() exception: " + e);
        }
        applyCard(payload.toString());
    }

    public void activatePaymentCard(String imageId, String activationCode) {
        activateCard(imageId, activationCode);
    }

    public void terminatePaymentCard(String imageId) {
        terminateCard(imageId);
    }

    private native long attachObject(String dataDir);

    private native void detachObject();

    private native void initialize(String userId);

    private native boolean storeSecureData(String key, byte[] data, String serverPK);

    private native byte[] retrieveSecureData(String key, String serverPK);

    private native boolean removeSecureData(String key);

    private native byte[] encryptPin(String pin);

    private native int start();

    private native int getState();

    private native boolean isInitialized();

    private native void applyCard(String json);

    private native void terminateCard(String imageId);

    private native void activateCard(String imageId, String activationCode);

    private native void applyActivationCode(String imageId);

    private native String getRegisterUserId();

    private native String getClientId();

    private native void pushNotificationIdChanged();

    private native int getPendingOperationsCount();

    private native int processPushNotification(String payload);

    private native long getDefaultPaymentCard();

    private native boolean setDefaultPaymentCard(long id);
}
