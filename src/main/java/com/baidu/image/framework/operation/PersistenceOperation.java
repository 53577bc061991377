package com.baidu.image.framework.operation;

/**
 * Operations of this type go to the persistence backup pool.
 */
public abstract class PersistenceOperation extends BaseOperation  {

    @Override
    public final void cancel() {
        pools.executePersistenceBackup(this);
    }

}
