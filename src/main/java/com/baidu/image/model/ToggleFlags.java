/*
 * Mutable collected and liked flags plus a needUpdate marker, all starting false.
 */
package com.baidu.image.model;

public class ToggleFlags
{

    public boolean collected;
    public boolean liked;
    public boolean needUpdate;

    public ToggleFlags()
    {
    }
}
