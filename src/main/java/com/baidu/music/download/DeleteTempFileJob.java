package com.baidu.music.download;

import com.baidu.i.c;
import com.baidu.music.manager.Job;

class DeleteTempFileJob extends Job
{
    /**
     * Temp file path captured at construction and passed to c.c when the job runs.
     */
    private final String tempFile;

    DeleteTempFileJob(DownloadThreadManager manager, String tempFile)
    {
        this.tempFile = tempFile;
    }

    @Override
    protected void run()
    {
        c.c(this.tempFile);
    }
}
