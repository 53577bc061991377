/*
 * Reflectively takes the static run queue from ViewRootImpl.getRunQueue and replaces its mActions
 * field with a list whose add methods discard their input. AsyncViewCache runs this once on its
 * background thread; any reflection failure is printed and ignored.
 */
package com.baidu.image.performance;

import com.baidu.image.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ViewRootPatch implements Runnable {
	@Override
	public void run() {
		// replaces the actions list of ViewRootImpl's run queue with one that ignores additions
		try {
			Object obj = ReflectUtils.invokeStaticMethod(
					"android.view.ViewRootImpl", "getRunQueue", null, null);
			ReflectUtils.setField(obj, "mActions", new NoOpActionList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * add and addAll report success without storing, so the list stays empty; all other ArrayList
	 * methods keep their normal behavior.
	 */
	static class NoOpActionList extends ArrayList {
		@Override
		public boolean add(Object object) {
			return true;
		}

		@Override
		public void add(int index, Object object) {

		}

		@Override
		public boolean addAll(Collection collection) {
			return true;
		}

		@Override
		public boolean addAll(int index, Collection collection) {
			return true;
		}
	}
}
