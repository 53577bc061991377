/*
 * Orders session entries by the creation time in the third underscore-separated part of the key,
 * so ResumeTask handles older operations first.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.Comparator;
import java.util.Map;

class TimestampComparator implements Comparator<Map.Entry<String, ?>> {
	final ResumeTask resumeTask;

	TimestampComparator(ResumeTask resumeTask) {
		this.resumeTask = resumeTask;
	}

	@Override
	public int compare(Map.Entry<String, ?> object1, Map.Entry<String, ?> object2) {
		try {
			String[] e1 = object1.getKey().split("_");
			String[] e2 = object2.getKey().split("_");
			long key1, key2;
			key1 = Long.parseLong(e1[2]);
			key2 = Long.parseLong(e2[2]);
			// Compares whole seconds, so 12345 and 12999 both give 12 and tie. If the third part
			// is missing or is not a number, the catch logs it and the keys compare as strings.
			return (int) (key1 / 1000 - key2 / 1000);
		} catch (Exception e) {
			Logger.errorWithStack("OperationManager", e);
		}

		return object1.getKey().toString().compareTo(object2.getKey());
	}

}
