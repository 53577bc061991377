package com.baidu.image.viewimage.controller;

import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.sapi.SmartApiListener;
import com.baidu.image.viewimage.sapi.SmartApiUtils;

/**
 * 频道的筛选项: 明星和壁纸频道各有一套, 先读缓存再取服务端, 每次解析出的 ImageFilterValue 交给监听者
 * (在请求线程上). 其他频道没有筛选项, 不回调.
 */
public class ChannelController {

    private static ChannelController sInstance;

    public static synchronized ChannelController getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelController();
        }
        return sInstance;
    }

    public void loadFilter(String tag, SmartApiListener listener) {
        if ("明星".equals(tag)) {
            SmartApiUtils.requestStar(ViewImageApplication.getAppContext(), listener);
        } else if ("壁纸".equals(tag)) {
            SmartApiUtils.requestWallpaper(ViewImageApplication.getAppContext(), listener);
        }
    }
}
