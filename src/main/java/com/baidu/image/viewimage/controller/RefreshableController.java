package com.baidu.image.viewimage.controller;

/**
 * 界面恢复或下拉时随列表一起刷新的数据源.
 */
public interface RefreshableController extends DataSource {
}
