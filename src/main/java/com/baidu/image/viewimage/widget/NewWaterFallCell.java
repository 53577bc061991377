/*
 * Each implementation gives one cell's height and view to the layout, and setBitmap hands the cell
 * a bitmap.
 */
package com.baidu.image.viewimage.widget;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 瀑布流中的一个格子：NewWaterFallLayout 用它算高度、生成或复用视图.
 */
public interface NewWaterFallCell {

    /** 格子宽 containerWidth、间距 lineSpace、信息栏高 border 时的高度 */
    int getViewHeight(int containerWidth, int lineSpace, int border);

    /** 填好数据的视图；convertView 非空时复用它 */
    View updateView(LayoutInflater inflater, View convertView, int width);

    void setBitmap(Bitmap bitmap);
}
