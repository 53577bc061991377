package com.baidu.music.manager;

/**
 * 线程池中执行的任务。run 在池线程上执行，之后 onPostRun 在主线程上执行。
 * getMaxTime 大于 0 时，超过该毫秒数仍未完成的任务被取消并在主线程上收到 onTimeOut，不再收到 onPostRun。
 */
public abstract class Job {
    private String mName;

    protected abstract void run();

    protected void onPostRun() {
    }

    /**
     * 任务的最长执行时间（毫秒），0 表示不限时
     */
    public int getMaxTime() {
        return 0;
    }

    public void onTimeOut() {
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName != null ? mName : super.toString();
    }
}
