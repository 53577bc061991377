/*
 * PhotoDraweeView works the fractions out from the image's displayed rectangle, so 0.5, 0.5 is its
 * centre.
 */
package com.baidu.image.widget.photodraweeview;

import android.view.View;

/**
 * 点击图片，x、y为点击位置占图片宽高的比例
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
