package com.baidu.image.controller;

import com.baidu.image.data.DataIterator;
import com.baidu.image.model.AtlasPicModel;

import java.util.List;

/**
 * 详情页数据迭代器：loadNext取下一页图片，getModels返回已有的图片
 */
public abstract class DataGenerator extends DataIterator {

    public abstract List<AtlasPicModel> loadNext();

    public abstract List<AtlasPicModel> getModels();

    @Override
    public List<AtlasPicModel> loadMore() {
        return loadNext();
    }

    @Override
    public List<AtlasPicModel> getLoadedData() {
        return getModels();
    }
}
