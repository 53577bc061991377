/*
 * Runs a request supplied by a RequestProvider, or shows a login dialog instead. When a callback
 * is set, the request is owned by the response handler, which by default is a ResponseDispatcher
 * that routes responses to the callback's onSuccess or onFailure. The callback must be set before
 * execute for onRequestStart to run and for responses to reach it.
 */
package com.baidu.image.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.UiUtils;

public class RequestDialogExecutor<ResponseT> {
    protected Dialog dialog;
    private boolean dialogEnabled = true;
    private Context context;
    private RequestProvider provider;
    protected BasePresenter<ResponseT> responseHandler;
    protected BaseOperation request;
    protected ResponseCallback callback;

    public interface ResponseCallback<ResponseT> {
        void onRequestStart(BaseOperation request);

        void onSuccess(ResponseT response);

        void onFailure(ResponseT response);
    }

    public interface RequestProvider {
        BaseOperation provideRequest();
    }

    public RequestDialogExecutor(@NonNull Context context,
            @NonNull RequestProvider provider) {
        this.context = context;
        this.provider = provider;
        this.responseHandler = new ResponseDispatcher(this);
    }

    public void execute() {
        executeIn(this.context);
    }

    public void executeIn(Context context) {
        // The request runs when the login dialog is disabled or the user is a normal user.
        // Otherwise the login dialog is shown and no request is made.
        if (!dialogEnabled || UserManager.getInstance().isNormalUser()) {
            request = provider.provideRequest();
            // A null request from the provider is skipped without any callback.
            if (request != null) {
                // Without a callback, the handler is not set as owner and onRequestStart is not
                // called before execute.
                if (callback != null) {
                    responseHandler.disableBroadcast();
                    request.setOwner(responseHandler);
                    callback.onRequestStart(request);
                }
                request.execute();
            }
        } else {
            // The dialog is created once, from the context of the first call that needs it, and
            // reused after that.
            if (dialog == null) {
                dialog = UiUtils.createLoginDialog(context);
            }
            try {
                dialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void setDialogEnabled(boolean enabled) {
        this.dialogEnabled = enabled;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replacing the handler also replaces the default ResponseDispatcher, so later requests are
     * owned by the new handler instead.
     */
    public void setResponseHandler(BasePresenter<ResponseT> responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setEventHandler(ResponseCallback callback) {
        this.callback = callback;
    }

    public ResponseCallback getResponseCallback() {
        return this.callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
