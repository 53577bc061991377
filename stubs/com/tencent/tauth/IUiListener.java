// Stand-in for the QQ open SDK, which no registry serves.
// QQ is never installed here: a share reports an error to its listener and nothing is sent.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
