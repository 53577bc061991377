/*
 * Lets a page receive the controller whose fullscreen state it follows.
 */
package com.baidu.image.framework.fullscreen;

/**
 * 跟随全屏状态的页面，由持有FullScreenController的一方注入
 */
public interface FullScreenAware {

    void setFullscreenHelper(FullScreenController fullscreenHelper);
}
