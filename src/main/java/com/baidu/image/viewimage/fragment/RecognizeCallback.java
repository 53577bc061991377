package com.baidu.image.viewimage.fragment;

/**
 * 图片分析结束, result 为服务端给出的结果地址.
 */
public interface RecognizeCallback {
    void onRecognized(String result);
}
