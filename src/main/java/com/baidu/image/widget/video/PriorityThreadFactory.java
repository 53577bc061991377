/*
 * Wraps every pooled runnable in a PriorityRunnable, so DownloadDataSource's download threads run
 * at foreground priority.
 */
package com.baidu.image.widget.video;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory
{
    @Override
    public Thread newThread(Runnable r)
    {
        PriorityRunnable pr = new PriorityRunnable(this, r);
        return new Thread(pr);
    }
}
