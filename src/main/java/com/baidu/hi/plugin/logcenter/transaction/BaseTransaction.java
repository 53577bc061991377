/*
 * Holds the Context that each upload transaction needs; subclasses read it through getContext and
 * supply their own clear step.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import android.content.Context;

/**
 * 事务基类，定义事务的基本行为
 */
public abstract class BaseTransaction {

    private Context context;

    public BaseTransaction(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 事务完成后的处理操作
     */
    abstract void clear();
}
