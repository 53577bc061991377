/*
 * Adapts AtlasPicSource to paging terms. getAtlasPics forwards to loadMore and getAtlasPicsExtra
 * forwards to getLoadedData, so a subclass only implements those two methods.
 */
package com.baidu.image.data;

import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.model.AtlasPicModel;

import java.util.List;

/**
 * 详情页数据迭代器：loadMore取下一页图片，getLoadedData返回已加载的图片
 */
public abstract class DataIterator extends AtlasPicSource {

    /**
     * 取下一页图片，失败返回null
     */
    public abstract List<AtlasPicModel> loadMore();

    public abstract List<AtlasPicModel> getLoadedData();

    @Override
    public List<AtlasPicModel> getAtlasPics() {
        // Returns null on failure, passed through unchanged from loadMore.
        return loadMore();
    }

    @Override
    public List<AtlasPicModel> getAtlasPicsExtra() {
        return getLoadedData();
    }
}
