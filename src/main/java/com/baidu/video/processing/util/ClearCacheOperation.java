/*
 * Background operation that recursively deletes the part's cache folder given by its owning
 * CacheManager.
 */
package com.baidu.video.processing.util;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.video.processing.model.VideoPart;

import java.io.File;

class ClearCacheOperation extends NormalOperation
{
    final CacheManager owner;
    final VideoPart part;

    ClearCacheOperation(CacheManager owner, VideoPart part)
    {
        this.owner = owner;
        this.part = part;
    }

    @Override
    public String getName()
    {
        return "clearCache";
    }

    @Override
    protected boolean doWork()
    {
        File folder = new File(owner.getPartCacheDir(part));
        FileUtils.deleteRecursively(folder);
        // The deletion result is not checked; false is returned either way.
        return false;
    }
}
