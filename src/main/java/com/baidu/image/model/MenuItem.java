/*
 * A menu entry made of an icon, a position and a title. All three are set once in the constructor
 * and only read after that.
 */
package com.baidu.image.model;

import android.graphics.drawable.Drawable;

public class MenuItem
{

    private Drawable icon;
    private int position;
    private String title;

    public MenuItem(Drawable drawable, int i, String s)
    {
        icon = drawable;
        position = i;
        title = s;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public int getPosition()
    {
        return position;
    }

    public String getTitle()
    {
        return title;
    }
}
