/*
 * Adapts paged picture loading to AtlasPicSource: getAtlasPics pulls the next page through
 * fetchPics, while getAtlasPicsExtra returns the pictures already held through getCachedPics.
 */
package com.baidu.image.nav;

import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.model.AtlasPicModel;

import java.util.List;

/**
 * 详情页翻页加载：fetchPics取下一页图片，getCachedPics返回已有的图片
 */
public abstract class PicListLoader extends AtlasPicSource {

    public abstract List<AtlasPicModel> fetchPics();

    public abstract List<AtlasPicModel> getCachedPics();

    @Override
    public List<AtlasPicModel> getAtlasPics() {
        return fetchPics();
    }

    @Override
    public List<AtlasPicModel> getAtlasPicsExtra() {
        return getCachedPics();
    }
}
