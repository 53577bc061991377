/*
 * Downloads a URL into a file path and posts the outcome as one event. On success the event is the
 * File; on failure it is null, after any partial file has been removed. The setters can replace
 * the url and the path before the operation runs, because doWork reads both fields only at that
 * point.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileHelper;

import java.io.File;

public class DownloadOperation extends NormalOperation {
    private String url;
    private String filePath;
    
    public DownloadOperation(String downloadUrl, String downloadFilePath) {
        setUrl(downloadUrl);
        setFilePath(downloadFilePath);
    }
    
    public void setUrl(String downloadUrl) {
        this.url = downloadUrl;
    }
    
    public void setFilePath(String downloadFilePath) {
        this.filePath = downloadFilePath;
    }
    
    @Override
    protected boolean doWork() {
        File downloadFile = new File(this.filePath);
        // A failed download can leave a half-written file at the path, so that file is deleted.
        if (!FileHelper.downloadFile(this.url, downloadFile)) {
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
            downloadFile = null;
        }
        // Listeners tell success from failure by whether the event is null. doWork returns true in
        // both cases.
        postEvent(downloadFile);
        return true;
    }

    @Override
    public String getTag() {
        return "DownloadOperation";
    }

}
