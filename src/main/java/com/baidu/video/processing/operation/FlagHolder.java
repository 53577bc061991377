/*
 * Mutable boolean box that lets a caller share a cancel flag with an operation such as
 * VideoProcessOperation.
 */
package com.baidu.video.processing.operation;

public class FlagHolder
{
    private boolean flag;

    public FlagHolder(boolean flag)
    {
        this.flag = flag;
    }

    public boolean getFlag()
    {
        return flag;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
