/*
 * Orders TimedText items by ascending getTime value; compare delegates to the public
 * compareByTime, which boxes both times as Long before comparing.
 */
package com.baidu.image.utils;

import com.baidu.image.model.TimedText;

import java.util.Comparator;

final class ContactIdComparator implements Comparator<TimedText> {

    @Override
    public int compare(TimedText lhs, TimedText rhs) {
        return compareByTime(lhs, rhs);
    }

    public int compareByTime(TimedText lhs, TimedText rhs) {
        return (Long.valueOf(lhs.getTime())).compareTo(Long.valueOf(rhs.getTime()));
    }

}
