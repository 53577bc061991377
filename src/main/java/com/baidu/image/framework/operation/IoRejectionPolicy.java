package com.baidu.image.framework.operation;

import com.baidu.image.utils.LogUtils;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor.DiscardPolicy;

class IoRejectionPolicy extends DiscardPolicy {

    final OperationThreadPools pools;

    IoRejectionPolicy(OperationThreadPools pools) {
        this.pools = pools;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        LogUtils.logError("OperationThreadPool", "IoPipeThreadPool discard runnable. r=" + r.hashCode());
    }

}
