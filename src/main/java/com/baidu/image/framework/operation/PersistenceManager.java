/*
 * Stores RetryingPersistenceOperation parameters in the session store so they outlive the process,
 * and starts ResumeThread to rebuild them. Each key joins a prefix, the task class name and the
 * creation time. Each value is the serialized Bundle in Base64.
 */
package com.baidu.image.framework.operation;

import android.os.Bundle;
import android.util.Base64;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.framework.utils.Logger;

public class PersistenceManager {
	/**
	 * Static, so every manager instance shares one set of pools.
	 */
	private static ThreadPoolManager threadPools = new ThreadPoolManager();

	public ThreadPoolManager getThreadPools() {
		return threadPools;
	}

	public void resumeAllOperations() {
		ResumeThread task = new ResumeThread(this, new ResumeTask(this));
		task.start();
	}

	public synchronized void saveOperation(RetryingPersistenceOperation task) {
		Bundle parameter = task.getParams();

		// The timestamp is set only once, so saving the same task again overwrites its entry, for
		// example persistenceOperation_a.B_12345.
		if (!parameter.containsKey("createtimestamp")) {
			parameter.putLong("createtimestamp", System.currentTimeMillis());
		}

		String key = "persistenceOperation_" + task.getClass().getName() + "_"
				+ parameter.getLong("createtimestamp");
		AppManager.getInstance().getSessionManager()
				.putString(key, Base64.encodeToString(BundleSerializer.serialize(parameter), 0));

		Logger.operationLog("savePersistenceOperation : " + key);
	}

	public synchronized void removeOperation(RetryingPersistenceOperation task) {
		if (task == null || task.getParams() == null) {
			return;
		}

		// A Bundle without createtimestamp yields 0 here, which gives a key ending in _0.
		String key = "persistenceOperation_" + task.getClass().getName() + "_"
				+ task.getParams().getLong("createtimestamp");
		AppManager.getInstance().getSessionManager().remove(key);

		Logger.operationLog("removePersistenceOperation : " + key);
	}
}
