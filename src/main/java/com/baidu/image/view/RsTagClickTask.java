/*
 * Runs as a named operation that passes the layout's current tagEvent to registerSubscriber and
 * reports success.
 */
package com.baidu.image.view;

import com.baidu.image.framework.operation.NormalOperation;

class RsTagClickTask extends NormalOperation {

    final RsTagClickListener parent;

    RsTagClickTask(RsTagClickListener listener){
        parent = listener;
    }

    @Override
    public String getName() {
        return "RsLayout Text onClick ";
    }

    @Override
    protected boolean doWork() {
        // tagEvent is read when the task runs, not when the task is created.
        registerSubscriber(parent.adapter.layout.tagEvent);
        return true;

    }
}
