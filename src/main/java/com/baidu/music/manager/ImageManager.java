/*
 * Loads remote images into views or callbacks through one shared instance that init must create;
 * until then every render and request call does nothing. Each request is keyed by a digest of the
 * URL and size options, stamped with the current time to form a per-request token, registered in
 * the static callbacks map and run as an ImageLoadJob on ImageThreadPool. The job's load checks a
 * memory LRU of soft references, then a file under sCacheDir, then downloads. It posts the result
 * to the static handler, which calls and drops the callback. validate caps the disk directory and
 * an OOM broadcast trims memory.
 */
package com.baidu.music.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.lru.LruCache;
import com.baidu.i.f;
import com.baidu.i.g;
import com.baidu.music.net.MIMEException;
import com.baidu.music.net.NetClient;
import com.baidu.music.util.ImageUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.OutOfMemoryHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImageManager {
    private static final String TAG = "ImageManager";
    /**
     * Internal fallback directory under the app's files dir, set by the constructor; getFilePath
     * puts temporary files here when sCacheDir is not writable.
     */
    private static String CACHE_DIR;
    private static final String SEPARATOR = "-";
    public static final String POSTFIX_JPG = ".jpg";
    public static final String POSTFIX_PNG = ".png";
    private static final String IMAGE = "image";
    private static final String URL = "url";
    private static final String IMAGE_DIGEST = "image_digest";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ImageManager instance;
    /**
     * Maps each per-request token (digest plus timestamp) to its callback; setImage adds entries
     * and ImageLoadHandler removes them one by one.
     */
    protected static ConcurrentHashMap<String, IImageLoadCallback> callbacks;
    private Context mContext;
    private String mPostfix = POSTFIX_JPG;
    private static String sCacheDir;
    /**
     * Disk cache ceiling in bytes, 52,428,800 by default; validate deletes old files beyond it.
     */
    private static long sMaxSpaceSize = 50 * 1024 * 1024; // 50M;

    /**
     * Values are soft references, so the garbage collector may clear an image while its key is
     * still cached; load treats a cleared or recycled entry as a miss.
     */
    protected LruCache<String, SoftReference<Image>> mCache;
    public static final String ACTION_OOM_OCCURRED = "com.baidu.travel.OOM_OCCURRED";// 内存不足接收广播

    private OutOfMemoryBroadcastReceiver mOutOfMemoryBroadcastReceiver;

    protected static Handler handler;

    static {
        callbacks = new ConcurrentHashMap<String, IImageLoadCallback>();
        // Handler() binds to the looper of the thread that first loads this class, so every load
        // result is delivered on that thread.
        handler = new ImageLoadHandler();
    }

    private ImageManager(Context ctx) {
        mContext = ctx;
        // Passes 30 as maxCount and 10 as oneTimeTrimSize; evicted images are recycled by
        // ImageLruCache.
        mCache = new ImageLruCache(this, 30, 10);
        // Resets sCacheDir to the internal directory whenever the instance is built; init then
        // reapplies its cacheDir argument.
        CACHE_DIR = ctx.getFilesDir().getAbsolutePath() + "/baidu/music_sdk/cache";
        sCacheDir = CACHE_DIR;
        // The receiver stays registered until clear or finish unregisters it.
        registerOutOfMemoryBroadcastReceiver();

    }

    private static ImageManager getInstance(Context ctx) {
        if (instance != null) {
            return instance;
        }
        // Runs before the lock, so concurrent first callers may each set the context.
        OutOfMemoryHandler.setContext(ctx);
        synchronized (ImageManager.class) {
            if (instance == null) {
                instance = new ImageManager(ctx);
            }
        }
        return instance;
    }

    public static void setCacheDir(String cacheDir) {
        // Changing the directory or the limit runs an immediate size check and trim.
        sCacheDir = cacheDir;
        validate();
    }

    public static void setMaxSpaceSize(long maxSize) {
        sMaxSpaceSize = maxSize;
        validate();
    }

    public static void init(Context ctx, String postfix, String cacheDir, long maxSpaceSize) {
        // Only the first call builds the instance with ctx; later calls reuse it but still update
        // the postfix, directory and limit.
        getInstance(ctx);
        if (instance == null) {
            return;
        }
        instance.mPostfix = postfix;
        // When g.a(cacheDir) is true the current sCacheDir is kept, which the constructor may just
        // have reset to the internal directory.
        if (!g.a(cacheDir)) {
            sCacheDir = cacheDir;
        }
        sMaxSpaceSize = maxSpaceSize;
        validate();
    }

    public static void init(Context ctx, String postfix, long maxSpaceSize) {
        // The shorter overloads read sCacheDir before the instance exists, so a directory set
        // earlier through setCacheDir survives the constructor's reset.
        init(ctx, postfix, sCacheDir, maxSpaceSize);
    }

    public static void init(Context ctx, String postfix) {
        init(ctx, postfix, sCacheDir, sMaxSpaceSize);
    }

    public static void init(Context ctx) {
        init(ctx, POSTFIX_JPG, sCacheDir, sMaxSpaceSize);
    }

    /**
     * Removes only the excess over the limit. For example, a 60 MB directory with a 50 MB limit
     * asks com.baidu.i.FileSystemUtils.deleteOldestFiles to free 10,485,760 bytes. Nothing is removed when
     * com.baidu.i.FileSystemUtils.ensureWritableDir(sCacheDir) is false.
     */
    private static void validate() {
        LogUtil.d(TAG, "validate()");
        if (com.baidu.i.FileSystemUtils.ensureWritableDir(sCacheDir)) {
            long length = com.baidu.i.FileSystemUtils.getDirSize(sCacheDir);
            LogUtil.d(TAG, "dir length of " + sCacheDir + " is : " + length);
            long fileDeleted = length > sMaxSpaceSize ? com.baidu.i.FileSystemUtils.deleteOldestFiles(sCacheDir, length - sMaxSpaceSize) : 0;
            LogUtil.d(TAG, "number of files removed : " + fileDeleted);
        }
    }

    public static void render(String url, ImageView imageView, int width, int height, int radius,
            boolean needCrop, boolean needScale) {
        if (instance != null) {
            instance.setImage(url, null, imageView, null, width, height, radius, needCrop,
                    needScale);
        }
    }

    public static void render(String url, ListView lisView, ImageView imageView, int width,
            int height, int radius, boolean needCrop, boolean needScale) {
        if (instance != null) {
            instance.setImage(url, lisView, imageView, null, width, height, radius, needCrop,
                    needScale);
        }
    }

    public static void request(String url, IImageLoadCallback callback, int width, int height,
            int radius, boolean needCrop, boolean needScale) {
        if (instance != null) {
            instance.setImage(url, null, null, callback, width, height, radius, needCrop,
                    needScale);
        }
    }

    public static void render(String url, ImageView imageView, int width, int height, int radius,
            boolean needCrop, boolean needScale, int loadingResId) {
        if (instance != null) {
            if (imageView != null) {
                // The loading resource stays shown until the callback renders the loaded image; a
                // null result leaves it in place.
                imageView.setImageResource(loadingResId);
            }
            instance.setImage(url, null, imageView, null, width, height, radius, needCrop,
                    needScale);
        }
    }

    public static void render(String url, ListView lisView, ImageView imageView, int width,
            int height, int radius, boolean needCrop, boolean needScale, int loadingResId) {
        if (instance != null) {
            if (imageView != null) {
                imageView.setImageResource(loadingResId);
            }
            instance.setImage(url, lisView, imageView, null, width, height, radius, needCrop,
                    needScale);
        }
    }

    public static void request(String url, IImageLoadCallback callback, int width, int height,
            int radius, boolean needCrop, boolean needScale, int loadingResId) {
        if (instance != null) {
            instance.setImage(url, null, null, callback, width, height, radius, needCrop,
                    needScale);
        }
    }

    /**
     * Memory entries are evicted only when the cache is non-empty; the receiver is unregistered
     * if still registered. Files on disk are left in place.
     */
    public void clear() {
        if (mCache != null && !mCache.isEmpty()) {
            LogUtil.d(TAG, mCache.toString());
            mCache.evictAll();
        }
        unRegisterOutOfMemoryBroadcastReceiver();
    }

    /**
     * Releases memory and the receiver but keeps instance, so later render calls still queue work
     * and no receiver is registered again.
     */
    public static void finish() {
        if (instance != null) {
            instance.clear();
        }
    }

    private void setImage(String url, ListView listView, ImageView imageView,
            IImageLoadCallback callback, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        // With neither a view nor a callback there is nowhere to deliver the result, so nothing is
        // queued.
        if (imageView == null && callback == null) {
            return;
        }
        if (g.a(url)) {
            return;
        }

        String digest = getDigest(url, width, height, radius, needCrop, needScale);
        // Appending the time makes each request a distinct key, so two requests for one image keep
        // separate callbacks; digest D at time 12345 ms gives token D12345.
        String digestWithTime = digest + Long.toString(System.currentTimeMillis());
        if (imageView != null) {
            // The view's tag holds its latest token and is replaced by every new request for that
            // view.
            imageView.setTag(digestWithTime);
        }
        if (callback == null) {
            // A ListView takes precedence, so the default callback renders through the list using
            // the token.
            View view = listView != null ? listView : imageView;
            callback = getCallback(view, digestWithTime);
        }
        // Registered before submitting so the handler can find it whenever the job finishes.
        callbacks.put(digestWithTime, callback);
        ImageLoadJob job = new ImageLoadJob(this, url, width, height, radius, needCrop, needScale,
                digestWithTime);
        ImageThreadPool.submits(job);
    }

    /**
     * Clears the disk directory only; memory entries stay until evicted or clear is called.
     */
    public void clearCache() {
        com.baidu.i.FileSystemUtils.clearDir(sCacheDir);
    }

    private String getDigest(String url, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        if (g.a(url)) {
            return null;
        }
        // Joins url, width, height, radius, needCrop and needScale with '-', e.g.
        // u-100-100-0-true-false, then passes it to f.a; any differing option gives a different
        // key.
        String required = url + SEPARATOR + String.valueOf(width) + SEPARATOR + String.valueOf(height)
                + SEPARATOR + String.valueOf(radius) + SEPARATOR + String.valueOf(needCrop) + SEPARATOR
                + String.valueOf(needScale);
        return f.a(required);
    }

    protected IImageLoadCallback getCallback(View view, String token) {
        return new ImageViewCallback(this, view, token);
    }

    final Image load(String imgUrl, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        if (g.a(imgUrl)) {
            return null;
        }
        // A zero side is copied from the other: width 0 and height 120 become 120 by 120, and the
        // digest below uses these adjusted sizes; both zero stays 0 by 0.
        if (width == 0) {
            width = height;
        }

        if (height == 0) {
            height = width;
        }

        String digest = getDigest(imgUrl, width, height, radius, needCrop, needScale);
        SoftReference<Image> ref = mCache.get(digest);
        Image temp = null;
        if (ref != null) {
            temp = ref.get();
        }

        if (temp == null) {
            LogUtil.d(TAG, "image not found in cache : " + digest);
        }
        if (temp != null) {
            LogUtil.d(TAG, "load from memory : " + digest);
            LogUtil.d(TAG, "mImages.size() : " + mCache.size());
            // A recycled bitmap cannot be drawn, so its entry is dropped and the image is reloaded
            // from file or network.
            if (temp.isRecycled()) {
                mCache.remove(digest);
                LogUtil.d(TAG, "img recycled! digest: " + digest);
            } else {
                return temp;
            }
        }
        // Checked before downloading so the file can be deleted afterwards when the cache
        // directory is not writable.
        boolean hasSdCard = com.baidu.i.FileSystemUtils.ensureWritableDir(sCacheDir);

        String filePath = getFilePath(imgUrl);
        // A first decode serves an already downloaded file; a null bitmap falls through to the
        // network.
        Bitmap bitmap = ImageUtil.revise(filePath, width, height, radius, needCrop, needScale);
        if (bitmap != null) {
            LogUtil.d(TAG, "load from file : " + digest + " filepath : " + filePath);
        }
        if (bitmap == null) {
            try {
                LogUtil.d(TAG, "load from net : " + digest);
                download(imgUrl, filePath);
                bitmap = ImageUtil.revise(filePath, width, height, radius, needCrop, needScale);
                // Without a writable cache directory the file is a one-off under CACHE_DIR and is
                // deleted after decoding, so such images are never reused from disk.
                if (!hasSdCard) {
                    com.baidu.i.FileSystemUtils.deleteFile(filePath);
                }
            } catch (Exception e) {
                // Any failure in download or decoding leaves bitmap null, so load returns null and
                // the job reports no image.
                LogUtil.d(TAG, "load() Exception : " + e.getMessage());
            }
        }
        if (bitmap == null) {
            return null;
        }

        // Only successful decodes are cached, under the adjusted-size digest.
        Image image = Image.create(bitmap, digest);
        put(image);
        return image;
    }

    private void put(Image img) {
        if (img == null) {
            return;
        }
        if (mCache == null) {
            return;
        }
        String digest = img.getDigest();
        // Images for which g.a(digest) is true are not cached.
        if (g.a(digest)) {
            return;
        }
        LogUtil.d(TAG, "put into cache digest : " + digest);
        mCache.put(digest, new SoftReference<Image>(img));
    }

    private String download(String url, String fileName) throws MalformedURLException, IOException {
        if (g.a(url)) {
            return null;
        }
        InputStream in = null;
        // On MIMEException the stream stays null and is still passed to com.baidu.i.FileSystemUtils.saveStream.
        try {
            in = NetClient.getStreamFromUrl(mContext, url, IMAGE);
        } catch (MIMEException mimeerror) {
            mimeerror.printStackTrace();
        }
        return com.baidu.i.FileSystemUtils.saveStream(in, fileName);
    }

    private String getFilePath(String imgUrl) {
        boolean hasSdCard = com.baidu.i.FileSystemUtils.ensureWritableDir(sCacheDir);
        String name = ImageUtil.getImageNameFromUrl(imgUrl, mPostfix);
        // The name comes from the URL and mPostfix only, so one URL maps to one file whatever the
        // width, height or crop options; load passes those options to ImageUtil.revise.
        String filePath = sCacheDir + File.separator + name + mPostfix;
        if (!hasSdCard) {
            // A random UUID name gives each such load its own temporary file.
            filePath = CACHE_DIR + File.separator + UUID.randomUUID();
        }
        return filePath;
    }

    // 注册内存不足广播事件
    private void registerOutOfMemoryBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_OOM_OCCURRED);
        mOutOfMemoryBroadcastReceiver = new OutOfMemoryBroadcastReceiver();
        mContext.registerReceiver(mOutOfMemoryBroadcastReceiver, filter);
        LogUtil.d(TAG, "registerOutOfMemoryBroadcastReceiver ");
    }

    // 反注册内存不足广播事件
    private void unRegisterOutOfMemoryBroadcastReceiver() {
        if (mOutOfMemoryBroadcastReceiver != null) {
            // Nulling the field makes a later call skip unregisterReceiver, which throws for a
            // receiver that is not registered.
            mContext.unregisterReceiver(mOutOfMemoryBroadcastReceiver);
            mOutOfMemoryBroadcastReceiver = null;
        }
        LogUtil.d(TAG, "unRegisterOutOfMemoryBroadcastReceiver ");
    }

    // 内存不足接收广播
    class OutOfMemoryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "OutOfMemoryBroadcastReceiver :onReceive");
            if (mCache != null) {
                // Calls trim on the memory cache only; disk files are not touched.
                mCache.trim();
            }
        }
    }

    public interface IImageLoadCallback {
        /**
         * Called on the handler's thread with the request URL and the loaded Image, or null when
         * loading failed or timed out.
         */
        public void onLoad(String url, Image image);
    }
}
