/*
 * An immutable pair of a long timestamp and a text string, both set in the constructor.
 */
package com.baidu.image.model;

public class TimedText
{

    private String text;
    private long time;

    public TimedText(long l, String s)
    {
        time = l;
        text = s;
    }

    public String getText()
    {
        return text;
    }

    public long getTime()
    {
        return time;
    }
}
