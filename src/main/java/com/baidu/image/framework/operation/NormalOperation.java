/*
 * Operations of this kind run on the normal pool, because cancel() submits them through
 * executeNormal.
 */
package com.baidu.image.framework.operation;

public abstract class NormalOperation extends BaseOperation {

    @Override
    public final void cancel() {
        pools.executeNormal(this);
    }

}
