// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.callback;

public interface PageableResultCallback<T> {
    void result(PageableResult<T> result, Throwable throwable);
}
