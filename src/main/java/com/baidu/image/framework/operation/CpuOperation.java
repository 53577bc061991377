/*
 * Operations of this kind run on the CPU pool, because cancel() submits them through executeCpu.
 */
package com.baidu.image.framework.operation;

public abstract class CpuOperation extends BaseOperation {

    @Override
    public final void cancel() {
        pools.executeCpu(this);
    }

}
