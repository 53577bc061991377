/*
 * Holds a text string with an offset and a limit, both starting at 0, and reports whether the text
 * is empty.
 */
package com.baidu.image.model;

import android.text.TextUtils;

public class TextItem
{

    private int limit;
    private int offset;
    private String text;

    public TextItem()
    {
        offset = 0;
        limit = 0;
    }

    public int getLimit()
    {
        return limit;
    }

    public int getOffset()
    {
        return offset;
    }

    public String getText()
    {
        return text;
    }

    /**
     * True for both a null string and a zero-length one, so text that was never set counts as
     * empty.
     */
    public boolean isTextEmpty()
    {
        return TextUtils.isEmpty(text);
    }

    public void setLimit(int i)
    {
        limit = i;
    }

    public void setOffset(int i)
    {
        offset = i;
    }

    public void setText(String s)
    {
        text = s;
    }
}
