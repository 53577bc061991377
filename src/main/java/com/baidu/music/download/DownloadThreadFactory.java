/*
 * Creates plain threads at priority 4, one below Thread.NORM_PRIORITY; the manager argument is
 * ignored.
 */
package com.baidu.music.download;

import java.util.concurrent.ThreadFactory;

class DownloadThreadFactory
  implements ThreadFactory
{
  DownloadThreadFactory(DownloadThreadManager manager)
  {
  }

  @Override
  public Thread newThread(Runnable runnable)
  {
    Thread thread = new Thread(runnable);
    thread.setPriority(4);
    return thread;
  }
}
