/*
 * Fresco supplier of bitmap memory cache limits. It returns the same MemoryCacheParams object on
 * every get, so the limits set in init never change while the pipeline runs.
 */
package com.baidu.image.framework.imageloader;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

        final MemoryCacheParams params ;
        final FrescoImageLoader loader;

        MemoryCacheParamsSupplier(FrescoImageLoader loader, MemoryCacheParams params) {
            this.loader =  loader;
            this.params = params;
        }

        @Override
        public MemoryCacheParams get() {
            return getParams();
        }

        public MemoryCacheParams getParams(){
            return this.params;
        }
    }
