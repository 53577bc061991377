package com.baidu.image.view;

/**
 * 礼物面板的状态，GiftPushView在初始化时创建
 */
class GiftStateHolder {
}
