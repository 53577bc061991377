/*
 * Runs on ResumeThread to bring saved operations back. After a 5 second pause it reads the session
 * entries and sorts them by the creation time in the key. For each persistenceOperation key it
 * rebuilds the task from its class name and Bundle, then calls the task's cancel(). Any failure
 * while rebuilding removes that entry, so a broken entry is tried only once.
 */
package com.baidu.image.framework.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.framework.utils.Logger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ResumeTask implements Runnable {
    final PersistenceManager manager;

    ResumeTask(PersistenceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Every session entry comes back here, not just saved operations; the prefix check below
        // filters them.
        Map<String, ?> pops = AppManager.getInstance().getSessionManager().getTag();
        if (pops != null) {
            List<Map.Entry<String, ?>> list = new ArrayList<Map.Entry<String, ?>>(
                    pops.entrySet());
            Collections.sort(list, new TimestampComparator(this));

            for (Map.Entry<String, ?> entry : list) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key) && key.startsWith("persistenceOperation")) {
                    // A key splits into prefix, class name and timestamp. A class name that
                    // contains an underscore splits apart, so Class.forName fails and the entry is
                    // removed.
                    String[] strs = key.split("_");

                    try {
                        String taskType = strs[1];
                        Bundle parameters = BundleSerializer.deserialize(
                                Base64.decode((String) pops.get(key), 0), Bundle.CREATOR);

                        // The class needs a public constructor taking a Bundle, and it must be a
                        // RetryingPersistenceOperation.
                        Class<?> clazz = Class.forName(taskType);
                        Constructor<?> constructor = clazz.getConstructor(Bundle.class);
                        RetryingPersistenceOperation task = (RetryingPersistenceOperation) constructor
                                .newInstance(parameters);

                        // cancel() is the call that submits an operation to its pool, as in
                        // PersistenceOperation.
                        task.cancel();
                    } catch (Exception e) {
                        Logger.errorWithStack("OperationManager", e);
                        Logger.operationLog("resumeAllOperation error, remove key: " + key);

                        AppManager.getInstance().getSessionManager().remove(key);
                    }
                }
            }
        }
    }
}
