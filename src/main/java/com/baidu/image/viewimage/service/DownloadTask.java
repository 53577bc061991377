/*
 * Runs on a worker thread to stream the update package from service.apkUrl into a .tmp file in
 * appDir, then renames that file to updateFile. It shares state with UpdateService through its
 * fields: finished is cleared at the start, counter holds the last percentage reported, and
 * tempFile points at the partial download. Progress is sent to percentHandler with the percentage
 * as arg1. Any exception and a failed rename both end with what 0 on mainHandler.
 */
package com.baidu.image.viewimage.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把安装包下载到临时文件, 完成后改名为 updateFile. 每多下载 5% 通知一次进度, 结果交给 mainHandler:
 * 1 为成功, 0 为失败.
 */
class DownloadTask implements Runnable {
    final UpdateService service;

    DownloadTask(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.finished = false;
        try {
            service.appDir.mkdirs();
            // The partial file is named after updateFile, so a half-written download never sits at
            // updateFile's path; only the rename below produces that file.
            service.tempFile = new File(service.appDir, service.updateFile.getName() + ".tmp");
            HttpURLConnection connection = (HttpURLConnection) new URL(service.apkUrl).openConnection();
            try {
                // This is -1 when the server sends no length; percent then stays 0 and no progress
                // message is sent.
                int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(service.tempFile);
                    try {
                        byte[] buffer = new byte[4096];
                        long done = 0;
                        int read;
                        service.counter = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // A report goes out only after at least 5 more points. For example,
                            // with total 1000 and counter 0, reaching 30 bytes gives 3 (skipped),
                            // and 50 bytes gives 5 (sent, counter becomes 5).
                            if (percent >= service.counter + 5) {
                                service.counter = percent;
                                service.percentHandler.sendMessage(service.percentHandler.obtainMessage(0, percent, 0));
                            }
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            if (!service.tempFile.renameTo(service.updateFile)) {
                service.mainHandler.sendEmptyMessage(0);
                return;
            }
            service.mainHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            service.mainHandler.sendEmptyMessage(0);
        }
    }
}
