/*
 * Carries a picture id with its new status; VideoLoadListener refreshes on status 0.
 */
package com.baidu.image.event;

/**
 * 图片状态变化
 */
public class PicStatusEvent {

    public String picId;

    public int status;
}
