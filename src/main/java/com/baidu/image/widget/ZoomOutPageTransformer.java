package com.baidu.image.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewPager滑动动画
 * 
 * @file ZoomOutPageTransformer.java
 * @package com.baidu.image.widget
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Scale never drops below this. At position 0.1 the scale is 0.9, and at 0.5 and beyond it is
     * 0.85.
     */
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {// [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) {// [-1,1]
                                         // Modify the default slide transition to
                                         // shrink the page as well
            // 按比例缩小,
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            // 缩小会偏离中心,计算偏离的距离
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            // Shrinking leaves a gap of horzMargin on each side. The translation below pulls the
            // page back towards the centre of the screen.
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // 左侧页面向右平移
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                // 右侧页面向左平移
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // Alpha example: scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67, and scale 0.85
            // gives 0.5.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            // 将缩放比例 [MIN_SCALE, 1] 映射到透明度 [MIN_ALPHA, 1]
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
