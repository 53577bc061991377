// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.listener;

public interface ProgressListener {
    void onSuccess(Object result);

    void onError(int errorCode, String message);

    void onProgress(float progress);
}
