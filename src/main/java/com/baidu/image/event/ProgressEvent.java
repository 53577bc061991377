/*
 * Public fields for one upload: its id, progress against max, state and cover path.
 */
package com.baidu.image.event;

/**
 * 上传进度
 */
public class ProgressEvent {

    public String id;

    public int progress;

    public int max;

    public int state;

    public String coverPath;
}
