package com.baidu.music.download;

import com.baidu.i.FileSystemUtils;
import com.baidu.music.manager.Job;

class DeleteTempFileJob extends Job
{
    /**
     * Temp file path captured at construction and passed to FileSystemUtils.deleteFile when the job runs.
     */
    private final String tempFile;

    DeleteTempFileJob(DownloadThreadManager manager, String tempFile)
    {
        this.tempFile = tempFile;
    }

    @Override
    protected void run()
    {
        FileSystemUtils.deleteFile(this.tempFile);
    }
}
