/*
 * A mutable box for one int count that callers can share and update in place.
 */
package com.baidu.image.model;

public class CountHolder
{

    public int count;

    public CountHolder()
    {
    }
}
