package com.baidu.image.activity;

/**
 * Provides an abstraction for classes that know how many items they hold.
 */
public interface Countable {

    /**
     * @return The number of items in this Countable
     */
    int getCount();
}
