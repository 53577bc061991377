/*
 * Supplies Fresco's bitmap memory-cache limits by returning the same MemoryCacheParams built in
 * ImageLoader.init on every get, so the limits stay as they were built.
 */
package com.baidu.image.imageloader;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class MemoryCacheSupplier implements Supplier {
    final ImageLoader owner;
    final MemoryCacheParams params;

    MemoryCacheSupplier(ImageLoader owner, MemoryCacheParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Object get() {
        return this.getParams();
    }

    public MemoryCacheParams getParams() {
        return this.params;
    }
}
