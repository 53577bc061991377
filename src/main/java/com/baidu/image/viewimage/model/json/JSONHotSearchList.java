package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * 用来解析HotSearch Item 信息
 */
public class JSONHotSearchList extends ArrayList<JSONHotSearchItem> {

}
