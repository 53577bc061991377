/*
 * Pairs a title with a count. The title can be read back, but the count only has a setter here.
 */
package com.baidu.image.model;

public class TitleCountItem
{

    private int count;
    private String title;

    public TitleCountItem()
    {
    }

    public String getTitle()
    {
        return title;
    }

    public void setCount(int i)
    {
        count = i;
    }

    public void setTitle(String s)
    {
        title = s;
    }
}
