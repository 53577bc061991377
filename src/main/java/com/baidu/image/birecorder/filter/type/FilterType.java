package com.baidu.image.birecorder.filter.type;

/**
 * 预览滤镜: Normal 原样显示, ToneCurve 做色调曲线调整.
 */
public enum FilterType {
    Normal, ToneCurve
}
