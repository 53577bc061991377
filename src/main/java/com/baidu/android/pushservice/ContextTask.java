/*
 * Named task with a priority that, when executed, passes its stored context to
 * PushServiceUtils.checkService.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import com.baidu.android.pushservice.async.NamedTask;
import com.baidu.android.pushservice.util.PushServiceUtils;

final class ContextTask extends NamedTask {

    final Context context;

    ContextTask(String name, short priority, Context context) {
        super(name, priority);
        this.context = context;
    }

    @Override
    public void execute() {
        PushServiceUtils.checkService(context);
    }
}
