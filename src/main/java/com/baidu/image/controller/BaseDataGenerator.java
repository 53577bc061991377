package com.baidu.image.controller;

import com.baidu.image.data.DataIterator;
import com.baidu.image.model.AtlasPicModel;

import java.util.List;

/**
 * 详情页数据迭代器：fetchPicList取下一页图片，getPicList2返回已有的图片
 */
public abstract class BaseDataGenerator extends DataIterator {

    public abstract List<AtlasPicModel> fetchPicList();

    public abstract List<AtlasPicModel> getPicList2();

    @Override
    public List<AtlasPicModel> loadMore() {
        return fetchPicList();
    }

    @Override
    public List<AtlasPicModel> getLoadedData() {
        return getPicList2();
    }
}
