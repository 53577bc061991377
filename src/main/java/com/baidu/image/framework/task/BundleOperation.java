package com.baidu.image.framework.task;

import android.os.Bundle;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.presenter.BasePresenter;

/**
 * An operation whose state can be written to a Bundle and rebuilt from it.
 */
public abstract class BundleOperation extends NormalOperation {

    private int sendOption = 1;

    public BundleOperation() {
    }

    public BundleOperation(Bundle bundle) {
        restoreFromBundle(bundle);
    }

    /**
     * The receiver gets the result given to setResult.
     */
    public void setEventReceiver(BasePresenter receiver) {
        setOwner(receiver);
    }

    /**
     * Number of attempts for ProtocolWrapper.send.
     */
    protected int getSendOption() {
        return sendOption;
    }

    protected void setResult(Object result) {
        postResult(result);
    }

    protected void saveToBundle(Bundle bundle) {
        bundle.putInt("sendOption", sendOption);
    }

    protected void restoreFromBundle(Bundle bundle) {
        sendOption = bundle.getInt("sendOption", 1);
    }
}
