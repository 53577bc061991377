/*
 * PhotoDraweeView calls this on every confirmed single tap, in view pixels, whether or not the tap
 * hit the image.
 */
package com.baidu.image.widget.photodraweeview;

import android.view.View;

/**
 * 点击view，x、y为点击位置在view中的坐标
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
