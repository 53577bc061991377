/*
 * Downloads an online music item to a ".temp" file beside its local path, renames it into place on
 * success or deletes it on failure, then records the result on the item and publishes it as the
 * payload of an ActionEvent.
 */
package com.baidu.video.processing.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileUtil;
import com.baidu.video.processing.mosaic.ActionEvent;
import com.baidu.video.processing.music.MusicItem.OnlineMusic;

import java.io.File;

public class InnerMusicDownloadTask extends NormalOperation
{
    OnlineMusic task;

    public InnerMusicDownloadTask(OnlineMusic task)
    {
        this.task = task;
    }

    @Override
    protected boolean doWork()
    {
        boolean succeed;
        // Writing to a separate name keeps a partial download out of localPath.
        File tempFile = new File(task.localPath + ".temp");
        succeed = FileUtil.downloadFile(task.url, tempFile);
        if (succeed)
        {
            File outFile = new File(task.localPath);
            tempFile.renameTo(outFile);
        }
        else
            tempFile.delete();
        task.downloaded = succeed;
        ActionEvent result = new ActionEvent(9);
        result.payload = succeed;
        registerSubscriber(result);
        return true;
    }

    @Override
    public String getName()
    {
        return "InnerMusicDownLoadOperation";
    }
}
