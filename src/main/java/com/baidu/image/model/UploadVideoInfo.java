/*
 * Describes a video chosen for upload: its file path, duration, width, type and upload progress,
 * set and read through plain accessors. type has only a setter. All int fields start at 0 until
 * set.
 */
package com.baidu.image.model;

public class UploadVideoInfo
{

    private int duration;
    private String filePath;
    private int progress;
    private int width;
    private int type;

    public UploadVideoInfo()
    {
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int i)
    {
        width = i;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int i)
    {
        progress = i;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String s)
    {
        filePath = s;
    }

    public void setDuration(int i)
    {
        duration = i;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setType(int i)
    {
        type = i;
    }
}
