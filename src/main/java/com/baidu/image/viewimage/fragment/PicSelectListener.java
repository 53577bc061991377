/*
 * Callback that receives the path of the picture chosen for analysis.
 */
package com.baidu.image.viewimage.fragment;

/**
 * 选中了一张要分析的图片.
 */
interface PicSelectListener {
    void onPicSelected(String path);
}
