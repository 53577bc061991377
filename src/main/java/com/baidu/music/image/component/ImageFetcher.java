/*
 * Supplies the network step for ImageWorker: processBitmap saves the stream for the URL to a file,
 * then decodes that file. With a cache attached, the target file is the cache's own disk file for
 * the key, so a download also fills the disk cache. Without a cache, the file goes to the app
 * cache dir under the key's hash code.
 */
package com.baidu.music.image.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.i.FileSystemUtils;
import com.baidu.music.net.MIMEException;
import com.baidu.music.net.NetClient;
import com.baidu.music.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 从网络取得图片：下载到磁盘缓存目录后解码
 */
public class ImageFetcher extends ImageWorker {
    private static final String TAG = "ImageFetcher";
    private final Context mContext;

    public ImageFetcher(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Bitmap processBitmap(String data) {
        ImageCache cache = getImageCache();
        File file = cache != null ? cache.getDiskFile(data)
                : new File(mContext.getCacheDir(), String.valueOf(data.hashCode()));
        try {
            // A null path from saveStream yields null. So do the I/O and MIME errors below, which
            // are only logged, and ImageWorker treats a null result as no image.
            String path = FileSystemUtils.saveStream(NetClient.getStreamFromUrl(mContext, data, "image"), file.getPath());
            return path != null ? BitmapFactory.decodeFile(path) : null;
        } catch (IOException e) {
            LogUtil.d(TAG, "processBitmap " + data + " : " + e);
        } catch (MIMEException e) {
            LogUtil.d(TAG, "processBitmap " + data + " : " + e);
        }
        return null;
    }
}
