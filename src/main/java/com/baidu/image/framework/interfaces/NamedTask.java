package com.baidu.image.framework.interfaces;

/**
 * 有标记的线程任务。
 */
public interface NamedTask extends Runnable {

    /**
     * 获取线程任务的标记。
     */
    public String getTag();

    /**
     * 取消线程。
     */
    public void cancel();
}
