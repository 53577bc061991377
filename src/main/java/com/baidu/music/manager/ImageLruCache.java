/*
 * LRU of soft image references that recycles the bitmap of each entry it evicts, freeing memory
 * before the reference itself is collected.
 */
package com.baidu.music.manager;

import com.baidu.lru.LruCache;
import com.baidu.music.util.LogUtil;

import java.lang.ref.SoftReference;

class ImageLruCache extends LruCache<String, SoftReference<Image>> {
    final ImageManager manager;
    
    ImageLruCache(ImageManager manager, int maxCount, int oneTimeTrimSize) {
        super(maxCount, oneTimeTrimSize);
        this.manager = manager;
    }
    
    @Override
    public void recycleEldestEntry(SoftReference<Image> imgRef) {
        if (null == imgRef) {
            return;
        }

        // The referent may already be cleared by the garbage collector, in which case nothing is
        // recycled.
        Image img = imgRef.get();
        if (img != null) {
            LogUtil.d("ImageManager", "remove from cache digest : "
                    + img.getDigest());
            img.recycle();
        }
    }        
}
