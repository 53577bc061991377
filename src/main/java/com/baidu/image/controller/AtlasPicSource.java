/*
 * Abstract base for detail-page picture sources; DataIterator implements both methods by
 * forwarding them to its own pair.
 */
package com.baidu.image.controller;

import com.baidu.image.model.AtlasPicModel;

import java.util.List;

/**
 * 详情页图片来源：getAtlasPics取下一页图片，getAtlasPicsExtra返回已有的图片
 */
public abstract class AtlasPicSource {

    /**
     * 取下一页图片，失败返回null
     */
    public abstract List<AtlasPicModel> getAtlasPics();

    /**
     * Gives the pictures already held, without loading more.
     */
    public abstract List<AtlasPicModel> getAtlasPicsExtra();
}
