package com.baidu.image.detail;

/**
 * What the detail activity asks of the worker for the shown page's type (image or video).
 */
public interface DetailPageCallback {

    void onPageShow();

    void showFavMenu();

    void showMoreMenu();
}
