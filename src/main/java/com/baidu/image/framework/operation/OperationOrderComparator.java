/*
 * Orders map entries whose keys carry a timestamp as their third underscore-separated part,
 * earliest first, and falls back to plain key order when that part is missing or not a number.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.utils.Logger;

import java.util.Comparator;
import java.util.Map.Entry;

class OperationOrderComparator implements Comparator {

    final ResumeTask resumer;

    OperationOrderComparator(ResumeTask resumer) {
        this.resumer = resumer;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTimestamps((Entry<String, ?>) a, (Entry<String, ?>) b);
    }

    public int compareTimestamps(Entry<String, ?> lhs, Entry<String, ?> rhs) {
        // 根据时间戳大小，时间戳小的顺序在前；时间戳大的顺序后面
        int result = 0;
        try {
            long aTimestamp = Long.parseLong(lhs.getKey().split("_")[2]);
            long bTimestamp = Long.parseLong(rhs.getKey().split("_")[2]);
            // Compares whole seconds, so keys a_b_1500 and a_b_2999 give 1 - 2 = -1, while two
            // times within the same second compare equal.
            result = (int) (aTimestamp / 1000 - bTimestamp / 1000);
        } catch (Exception e) {
            Logger.errorWithStack("OperationManager", e);
            result = lhs.getKey().toString().compareTo(rhs.getKey());
        }
        return result;
    }
}
