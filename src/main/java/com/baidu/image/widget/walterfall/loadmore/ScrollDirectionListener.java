package com.baidu.image.widget.walterfall.loadmore;

public interface ScrollDirectionListener {

    void onScrollDown();

    void onScrollUp();
}
